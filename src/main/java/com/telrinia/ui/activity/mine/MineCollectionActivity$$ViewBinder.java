/*
 * Binds the title bar, the three tab rows and their labels of MineCollectionActivity. No click
 * handling is bound here, because the activity attaches its own listeners in initUI.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class MineCollectionActivity$$ViewBinder<T extends MineCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required: a missing one fails bind with the quoted field description, instead of
    // leaving a null field that would crash later when the activity sets listeners or colors.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.collection_goods_layout, "field 'collection_goods_layout'");
    target.collection_goods_layout = finder.castView(view, R.id.collection_goods_layout, "field 'collection_goods_layout'");
    view = finder.findRequiredView(source, R.id.collection_store_layout, "field 'collection_store_layout'");
    target.collection_store_layout = finder.castView(view, R.id.collection_store_layout, "field 'collection_store_layout'");
    view = finder.findRequiredView(source, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    target.collection_topic_layout = finder.castView(view, R.id.collection_topic_layout, "field 'collection_topic_layout'");
    // The text fields are the labels whose color changeColor toggles; the layout fields above are
    // the tap targets.
    view = finder.findRequiredView(source, R.id.collection_goods_text, "field 'collection_goods_text'");
    target.collection_goods_text = finder.castView(view, R.id.collection_goods_text, "field 'collection_goods_text'");
    view = finder.findRequiredView(source, R.id.collection_store_text, "field 'collection_store_text'");
    target.collection_store_text = finder.castView(view, R.id.collection_store_text, "field 'collection_store_text'");
    view = finder.findRequiredView(source, R.id.collection_topic_text, "field 'collection_topic_text'");
    target.collection_topic_text = finder.castView(view, R.id.collection_topic_text, "field 'collection_topic_text'");
  }

  @Override public void unbind(T target) {
    // Clears all seven bound fields so the activity keeps no view references after unbind; keep
    // this list in step with bind.
    target.title = null;
    target.collection_goods_layout = null;
    target.collection_store_layout = null;
    target.collection_topic_layout = null;
    target.collection_goods_text = null;
    target.collection_store_text = null;
    target.collection_topic_text = null;
  }
}
