/*
 * Finds the account-info screen's title bar and info text view in a view source and stores them in
 * the target activity's fields. bind must run before the activity reads those fields, and after
 * unbind they are null again.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

public class SettingAccountInfoActivity$$ViewBinder<T extends SettingAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.info_text, "field 'info_text'");
    target.info_text = finder.castView(view, R.id.info_text, "field 'info_text'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.info_text = null;
  }
}
