/*
 * Binds EditActivity's title bar, text box and delete icon, and routes clicks on the delete icon
 * and the submit button to onViewClicked.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.edit_msg, "field 'mEditMsg'");
    target.mEditMsg = finder.castView(view, R.id.edit_msg, "field 'mEditMsg'");
    view = finder.findRequiredView(source, R.id.edit_delete_img, "field 'mEditDeleteImg' and method 'onViewClicked'");
    target.mEditDeleteImg = finder.castView(view, R.id.edit_delete_img, "field 'mEditDeleteImg'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit button gets a listener but no field, so unbind has nothing of it to clear; unbind
    // also leaves both click listeners in place.
    view = finder.findRequiredView(source, R.id.edit_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitlebar = null;
    target.mEditMsg = null;
    target.mEditDeleteImg = null;
  }
}
