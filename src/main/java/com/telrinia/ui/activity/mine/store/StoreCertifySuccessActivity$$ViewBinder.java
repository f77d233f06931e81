/*
 * Attaches the success screen's title bar, back-to-main link and phone text to the activity's
 * fields and clears them on unbind. The activity's onCreate calls ButterKnife.bind, which runs
 * this binder.
 */
package com.telrinia.ui.activity.mine.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

public class StoreCertifySuccessActivity$$ViewBinder<T extends StoreCertifySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id must resolve to a CommonTitleBar, or the cast fails.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back_to_main, "field 'back_to_main'");
    target.back_to_main = finder.castView(view, R.id.back_to_main, "field 'back_to_main'");
    view = finder.findRequiredView(source, R.id.phone_num_text, "field 'phone_num_text'");
    target.phone_num_text = finder.castView(view, R.id.phone_num_text, "field 'phone_num_text'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.back_to_main = null;
    target.phone_num_text = null;
  }
}
