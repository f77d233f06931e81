/*
 * Binds PersonalInformationSingleDataActivity's title, edit box, clear button and save button by
 * id, casting each to its field's type, and unbind nulls the same four. findRequiredView throws
 * when an id is missing, so the layout and these lookups must change together.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class PersonalInformationSingleDataActivity$$ViewBinder<T extends PersonalInformationSingleDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.single_data_edit_text, "field 'single_data_edit_text'");
    target.single_data_edit_text = finder.castView(view, R.id.single_data_edit_text, "field 'single_data_edit_text'");
    view = finder.findRequiredView(source, R.id.single_data_delete, "field 'single_data_delete'");
    target.single_data_delete = finder.castView(view, R.id.single_data_delete, "field 'single_data_delete'");
    view = finder.findRequiredView(source, R.id.single_data_save_btn, "field 'single_data_save_btn'");
    target.single_data_save_btn = finder.castView(view, R.id.single_data_save_btn, "field 'single_data_save_btn'");
  }

  /**
   * Clears exactly the four fields bind set, leaving no view references on the activity.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.single_data_edit_text = null;
    target.single_data_delete = null;
    target.single_data_save_btn = null;
  }
}
