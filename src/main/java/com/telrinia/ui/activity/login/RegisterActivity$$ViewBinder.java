/*
 * Looks up each of the eight views RegisterActivity marks with @Bind in the given source and
 * stores it, cast to the field's type, in the field of the same name on the target. unbind sets
 * those same eight fields back to null. Every lookup uses findRequiredView, so a layout lacking
 * any of these ids fails inside bind instead of leaving a null field. The quoted description
 * passed with each id names the field for that failure message.
 */
package com.telrinia.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each pair of lines finds a view by id,
    // then casts it into the matching field.
    View view;
    view = finder.findRequiredView(source, R.id.register_activity_btn, "field 'register_activity_btn'");
    target.register_activity_btn = finder.castView(view, R.id.register_activity_btn, "field 'register_activity_btn'");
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
    view = finder.findRequiredView(source, R.id.tv_szcs, "field 'tv_szcs'");
    target.tv_szcs = finder.castView(view, R.id.tv_szcs, "field 'tv_szcs'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity stops holding the views; it only
   * makes sense after a bind on the same target.
   */
  @Override
  public void unbind(T target) {
    target.register_activity_btn = null;
    target.title = null;
    target.verify_code_image = null;
    target.user_mobile_text = null;
    target.user_password_text = null;
    target.verify_code_text = null;
    target.tv_szcs = null;
    target.cb_agree = null;
  }
}
