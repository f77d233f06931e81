/*
 * Connects the six view fields of the password-recovery screen to views in its layout, and clears
 * them again. bind looks up each view by id and casts it to the field's declared type. unbind sets
 * the same fields back to null, so any code that reads them afterwards must expect null.
 */
package com.telrinia.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class FindPassWordActivity$$ViewBinder<T extends FindPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'next_step_btn'");
    target.next_step_btn = finder.castView(view, R.id.next_step_btn, "field 'next_step_btn'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.verify_code_image, "field 'verify_code_image'");
    target.verify_code_image = finder.castView(view, R.id.verify_code_image, "field 'verify_code_image'");
    view = finder.findRequiredView(source, R.id.user_mobile_text, "field 'user_mobile_text'");
    target.user_mobile_text = finder.castView(view, R.id.user_mobile_text, "field 'user_mobile_text'");
    view = finder.findRequiredView(source, R.id.user_password_text, "field 'user_password_text'");
    target.user_password_text = finder.castView(view, R.id.user_password_text, "field 'user_password_text'");
    view = finder.findRequiredView(source, R.id.verify_code_text, "field 'verify_code_text'");
    target.verify_code_text = finder.castView(view, R.id.verify_code_text, "field 'verify_code_text'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields lets the activity's countdown handler see a null verify_code_image and
    // skip its update.
    target.next_step_btn = null;
    target.title = null;
    target.verify_code_image = null;
    target.user_mobile_text = null;
    target.user_password_text = null;
    target.verify_code_text = null;
  }
}
