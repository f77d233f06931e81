/*
 * Binds the fragment's header, tab strip, pager, search box and "more" icon by looking each view
 * up by id in the given source and casting it to the field's type; unbind clears the same fields.
 */
package com.telrinia.ui.fragment.tiaocai;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class TiaoCaiFragment$$ViewBinder<T extends TiaoCaiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so a layout
    // without any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'img_more'");
    target.img_more = finder.castView(view, R.id.img_more, "field 'img_more'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the fragment's references to the views once they are torn down.
    target.ll_head = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.search_layout = null;
    target.img_more = null;
  }
}
