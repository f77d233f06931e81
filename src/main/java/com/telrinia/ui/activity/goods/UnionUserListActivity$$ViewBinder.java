/*
 * Binds the title bar, list and pull-to-refresh frame of UnionUserListActivity, and unbind sets
 * those three fields back to null. The toolbar id comes from the picture library's R, and the
 * other two come from the app's R. The toolbar id must match the library id used in the activity's
 * @Bind.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class UnionUserListActivity$$ViewBinder<T extends UnionUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing toolbar, or a view there that does not fit CommonTitleBar, makes binding throw.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.toolbar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.telrinia.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
