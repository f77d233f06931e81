/*
 * Connects LoginActivity's nine annotated view fields to views found by id, casting each to its
 * field's declared type, and nulls all of them again in unbind. Each lookup is required: if the id
 * is missing from the source, the finder fails and names the field in its message.
 */
package com.telrinia.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_activity_btn, "field 'login_activity_btn'");
    target.login_activity_btn = finder.castView(view, R.id.login_activity_btn, "field 'login_activity_btn'");
    view = finder.findRequiredView(source, R.id.find_password_text, "field 'find_password_text'");
    target.find_password_text = finder.castView(view, R.id.find_password_text, "field 'find_password_text'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Here the field name differs from the id: mLoginIvbg is filled from R.id.login_bg, and the
    // description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.login_bg, "field 'mLoginIvbg'");
    target.mLoginIvbg = finder.castView(view, R.id.login_bg, "field 'mLoginIvbg'");
    view = finder.findRequiredView(source, R.id.verify_code_login, "field 'verify_code_login'");
    target.verify_code_login = finder.castView(view, R.id.verify_code_login, "field 'verify_code_login'");
    view = finder.findRequiredView(source, R.id.register_text, "field 'register_text'");
    target.register_text = finder.castView(view, R.id.register_text, "field 'register_text'");
    view = finder.findRequiredView(source, R.id.user_name_text, "field 'user_name_text'");
    target.user_name_text = finder.castView(view, R.id.user_name_text, "field 'user_name_text'");
    view = finder.findRequiredView(source, R.id.user_password_text, "field 'user_password_text'");
    target.user_password_text = finder.castView(view, R.id.user_password_text, "field 'user_password_text'");
    // cb_agree is the agreement box that the activity's phone check reads before any login request
    // is sent.
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
  }

  @Override
  public void unbind(T target) {
    target.login_activity_btn = null;
    target.find_password_text = null;
    target.title = null;
    target.mLoginIvbg = null;
    target.verify_code_login = null;
    target.register_text = null;
    target.user_name_text = null;
    target.user_password_text = null;
    target.cb_agree = null;
  }
}
