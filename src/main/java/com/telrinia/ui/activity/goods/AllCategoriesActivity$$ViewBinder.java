/*
 * Assigns AllCategoriesActivity's left and right RecyclerView fields from the views with ids
 * left_rv and right_rv, casting each one. findRequiredView throws if either view is missing.
 * unbind sets both fields back to null.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telrinia.R;

public class AllCategoriesActivity$$ViewBinder<T extends AllCategoriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_rv, "field 'mLeftRv'");
    target.mLeftRv = (RecyclerView) finder.castView(view, R.id.left_rv, "field 'mLeftRv'");
    view = finder.findRequiredView(source, R.id.right_rv, "field 'mRightRv'");
    target.mRightRv = (RecyclerView) finder.castView(view, R.id.right_rv, "field 'mRightRv'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftRv = null;
    target.mRightRv = null;
  }
}
