package com.telrinia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShouCaiJiLuActivity$$ViewBinder<T extends ShouCaiJiLuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The bare R here is com.luck.picture.lib.R, so the toolbar id resolves from the library. The
    // app's own ids are written with the full com.telrinia.R name. Both must match the @Bind ids
    // in the activity.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CommonTitleBar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.list_view, "field 'mListView'");
    target.mListView = (HomeLoadMoreListView) finder.castView(view, com.telrinia.R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, com.telrinia.R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    // castView fails with the field name in its message if the view in the layout is not a
    // PtrClassicFrameLayout.
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, com.telrinia.R.id.ptr_frame_layout,
        "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views once unbinding is done.
    target.mToolbar = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
