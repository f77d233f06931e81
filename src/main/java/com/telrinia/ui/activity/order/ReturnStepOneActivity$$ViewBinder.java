/*
 * Binds ReturnStepOneActivity's title bar and its two option containers from the source by id.
 * Clicks on either container go to onViewClicked, which tells them apart by view id. unbind drops
 * the three field references.
 */
package com.telrinia.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

public class ReturnStepOneActivity$$ViewBinder<T extends ReturnStepOneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // Both containers are stored and wired the same way, and a missing or wrongly typed view
        // fails the bind with the quoted description.
        view = finder.findRequiredView(source, R.id.type_2_container, "field 'type_2_container' and method 'onViewClicked'");
        target.type_2_container = finder.castView(view, R.id.type_2_container, "field 'type_2_container'");
        // The debouncing wrapper filters rapid repeat taps, which helps keep one quick double tap
        // from opening the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type_1_container, "field 'type_1_container' and method 'onViewClicked'");
        target.type_1_container = finder.castView(view, R.id.type_1_container, "field 'type_1_container'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are released; the listeners stay on the views.
        target.mTitle = null;
        target.type_2_container = null;
        target.type_1_container = null;
    }
}
