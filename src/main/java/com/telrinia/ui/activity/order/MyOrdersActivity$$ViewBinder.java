/*
 * Binds the three views of MyOrdersActivity by resource id in bind and clears them in unbind. Each
 * findRequiredView call uses the quoted field name in its error when the view is missing, and
 * castView converts the found view to the field's type.
 */
package com.telrinia.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyOrdersActivity$$ViewBinder<T extends com.telrinia.ui.activity.order.MyOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, com.telrinia.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
