/*
 * Binds the seven view fields of PersonalInformationActivity from the layout by id and clears them
 * again. bind looks each view up in source, casts it to the type of the field it fills and assigns
 * it directly, which is why those fields are not private. unbind sets the same seven fields to
 * null, so any use of them after unbind sees null.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

/**
 * Assigns each field from the inflated views. findRequiredView throws when an id is absent, so the
 * layout ids and these lookups must stay in step.
 */
public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description passed with every lookup names the target field, so a missing id or a view of
   * the wrong type is reported against that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all seven lookups; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.information_my_icon_layout, "field 'information_my_icon_layout'");
    target.information_my_icon_layout = finder.castView(view, R.id.information_my_icon_layout, "field 'information_my_icon_layout'");
    view = finder.findRequiredView(source, R.id.information_my_nickname_layout, "field 'information_my_nickname_layout'");
    target.information_my_nickname_layout = finder.castView(view, R.id.information_my_nickname_layout, "field 'information_my_nickname_layout'");
    view = finder.findRequiredView(source, R.id.information_my_gender_layout, "field 'information_my_gender_layout'");
    target.information_my_gender_layout = finder.castView(view, R.id.information_my_gender_layout, "field 'information_my_gender_layout'");
    view = finder.findRequiredView(source, R.id.information_my_icon, "field 'information_my_icon'");
    target.information_my_icon = finder.castView(view, R.id.information_my_icon, "field 'information_my_icon'");
    view = finder.findRequiredView(source, R.id.information_my_gender_text, "field 'information_my_gender_text'");
    target.information_my_gender_text = finder.castView(view, R.id.information_my_gender_text, "field 'information_my_gender_text'");
    view = finder.findRequiredView(source, R.id.information_my_nickname_text, "field 'information_my_nickname_text'");
    target.information_my_nickname_text = finder.castView(view, R.id.information_my_nickname_text, "field 'information_my_nickname_text'");
  }

  /**
   * Nulls exactly the fields bind filled, so the activity keeps no view references once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.information_my_icon_layout = null;
    target.information_my_nickname_layout = null;
    target.information_my_gender_layout = null;
    target.information_my_icon = null;
    target.information_my_gender_text = null;
    target.information_my_nickname_text = null;
  }
}
