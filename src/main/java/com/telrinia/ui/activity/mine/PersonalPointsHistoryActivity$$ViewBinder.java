/*
 * Binds PersonalPointsHistoryActivity's title, list and pull-to-refresh frame, and unbind nulls
 * all three. Ids differ from field names, with title filling mTitle and list_view filling
 * mListView, and findRequiredView throws if any id is missing.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class PersonalPointsHistoryActivity$$ViewBinder<T extends PersonalPointsHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
  }

  /**
   * Nulls the same three fields bind set.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
