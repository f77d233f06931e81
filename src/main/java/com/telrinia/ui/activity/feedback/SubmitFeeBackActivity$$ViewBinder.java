/*
 * Connects SubmitFeeBackActivity's view fields to its layout. bind finds each required view by id
 * in source, casts it to the field's type and stores it on target. It then gives the next-step
 * button a click listener that calls target.onViewClicked. unbind sets the three fields back to
 * null.
 */
package com.telrinia.ui.activity.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.NoScrollGridView;

public class SubmitFeeBackActivity$$ViewBinder<T extends SubmitFeeBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (CommonTitleBar) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.input_text, "field 'mInputText'");
    target.mInputText = (EditText) finder.castView(view, R.id.input_text, "field 'mInputText'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = (NoScrollGridView) finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "method 'onViewClicked'");
    // The debouncing listener ignores clicks that arrive before the main thread has run again
    // after an accepted click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mInputText = null;
    target.mGridView = null;
  }
}
