/*
 * Binds recyclerView to the activity's field of the same name, failing if it is absent, and clears
 * it on unbind.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class SearchEditActivity$$ViewBinder<T extends SearchEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
