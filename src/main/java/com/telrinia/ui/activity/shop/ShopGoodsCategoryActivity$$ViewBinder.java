/*
 * Wires a ShopGoodsCategoryActivity's views into its fields after its layout exists, and clears
 * them again on unbind. bind looks up each id in source through the ButterKnife finder, which
 * reports the quoted field name if a required view is missing, then casts it into the matching
 * field. unbind nulls the same three fields.
 */
package com.telrinia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class ShopGoodsCategoryActivity$$ViewBinder<T extends ShopGoodsCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.telrinia.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
