package com.telrinia.ui.activity.feedback;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

/**
 * R here is the picture library's R, so toolbar resolves from it. The other ids are fully
 * qualified with com.telrinia.R, and any missing id makes findRequiredView throw.
 */
public class MyFeedbackActivity$$ViewBinder<T extends MyFeedbackActivity> implements ButterKnife.ViewBinder<T> {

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

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mListView = null;
        target.mPtrFrameLayout = null;
    }
}
