/*
 * Binds the withdrawal-records screen's toolbar, list view and pull-to-refresh container into the
 * target's fields, and unbind clears the same three. Each lookup is required, so the inflated
 * layout must contain all three ids.
 */
package com.telrinia.ui.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class WalletWithDrawListActivity$$ViewBinder<T extends WalletWithDrawListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R here is the picture library's class, so the toolbar id comes from it. The other two ids
    // name com.telrinia.R explicitly.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.telrinia.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  /**
   * Only field references are cleared here; no listeners are attached in bind, so there are none
   * to undo.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
