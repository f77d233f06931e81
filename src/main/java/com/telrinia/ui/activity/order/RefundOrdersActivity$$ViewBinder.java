/*
 * Attaches the title bar, the load-more list and the pull-to-refresh frame to the refund list
 * activity's fields. unbind sets them back to null.
 */
package com.telrinia.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class RefundOrdersActivity$$ViewBinder<T extends com.telrinia.ui.activity.order.RefundOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The toolbar id is read from the picture library's R class, and the list and frame ids from
    // com.telrinia.R. findRequiredView fails if any of them is absent.
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, com.telrinia.R.id.list_view, "field 'mListView'"), com.telrinia.R.id.list_view, "field 'mListView'");
    target.mPtrFrameLayout = finder.castView((View) finder.findRequiredView(source, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
