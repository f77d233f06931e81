/*
 * Binds the collection button in the layout to the activity's mCollectStateTv field, and clears
 * that field again on unbind.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.R;

public class BaseGoodsDetailActivity$$ViewBinder<T extends BaseGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if collection_btn is absent, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.collection_btn, "field 'mCollectStateTv'");
    target.mCollectStateTv = finder.castView(view, R.id.collection_btn, "field 'mCollectStateTv'");
  }

  @Override
  public void unbind(T target) {
    target.mCollectStateTv = null;
  }
}
