/*
 * Connects VertifyCodeActivity's five view fields to their layout ids, and clears them again on
 * unbind.
 */
package com.telrinia.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class VertifyCodeActivity$$ViewBinder<T extends VertifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required, so a missing id fails with a message naming the field;
    // the view is then cast to that field's type.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.user_mobile_text, "field 'user_mobile_text'");
    target.user_mobile_text = finder.castView(view, R.id.user_mobile_text, "field 'user_mobile_text'");
    view = finder.findRequiredView(source, R.id.verify_code_text, "field 'verify_code_text'");
    target.verify_code_text = finder.castView(view, R.id.verify_code_text, "field 'verify_code_text'");
    view = finder.findRequiredView(source, R.id.verify_code_image, "field 'verify_code_image'");
    target.verify_code_image = finder.castView(view, R.id.verify_code_image, "field 'verify_code_image'");
    view = finder.findRequiredView(source, R.id.login_activity_btn, "field 'login_activity_btn'");
    target.login_activity_btn = finder.castView(view, R.id.login_activity_btn, "field 'login_activity_btn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding its views, so any code that runs later
    // must check them for null, as the countdown handler does.
    target.title = null;
    target.user_mobile_text = null;
    target.verify_code_text = null;
    target.verify_code_image = null;
    target.login_activity_btn = null;
  }
}
