/*
 * Wires WebUrlActivity's views for ButterKnife. bind looks up the title bar, web view and progress
 * bar and assigns them to the activity's fields. unbind nulls all three again.
 */
package com.telrinia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class WebUrlActivity$$ViewBinder<T extends WebUrlActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if its id is missing, so the layout the activity inflates must hold
        // every one of these views.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");

        view = finder.findRequiredView(source, R.id.web_content, "field 'web_content'");
        target.web_content = finder.castView(view, R.id.web_content, "field 'web_content'");

        view = finder.findRequiredView(source, R.id.h_progress, "field 'h_progress'");
        target.h_progress = finder.castView(view, R.id.h_progress, "field 'h_progress'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.web_content = null;
        target.h_progress = null;
    }
}
