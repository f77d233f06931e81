/*
 * Binds the search_layout view to the activity's field of the same name, failing if it is absent,
 * and clears the field on unbind.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.customctrls.searchview.Search_View;

public class SearchCommonActivity$$ViewBinder<T extends SearchCommonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
  }

  @Override
  public void unbind(T target) {
    target.search_layout = null;
  }
}
