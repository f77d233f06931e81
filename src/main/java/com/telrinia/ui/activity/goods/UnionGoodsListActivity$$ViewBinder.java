/*
 * Binds the goods list screen's views to the fields of UnionGoodsListActivity and releases them
 * again. bind looks up each view by resource id in source with findRequiredView, which throws when
 * the id is absent. It casts the view to the field's declared type and stores it, and the quoted
 * field text appears only in those error messages. The back view is not stored: it only gets a
 * click listener that forwards to onViewClicked. unbind sets the same fifteen fields to null.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class UnionGoodsListActivity$$ViewBinder<T extends UnionGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and target receives them. castView fails when
   * a view's class does not fit the field, for example a plain TextView at search_text against the
   * EditText field mSearchText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.main_content_frame_parent, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.main_content_frame_parent, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.main_right_drawer_layout, "field 'mDrawerContainer'");
    target.mDrawerContainer = finder.castView(view, R.id.main_right_drawer_layout, "field 'mDrawerContainer'");
    view = finder.findRequiredView(source, R.id.comprehensive_sort_layout, "field 'comprehensive_sort_layout'");
    target.comprehensive_sort_layout = finder.castView(view, R.id.comprehensive_sort_layout, "field 'comprehensive_sort_layout'");
    view = finder.findRequiredView(source, R.id.price_layout, "field 'price_layout'");
    target.price_layout = finder.castView(view, R.id.price_layout, "field 'price_layout'");
    view = finder.findRequiredView(source, R.id.sift_container, "field 'sift_container'");
    target.sift_container = finder.castView(view, R.id.sift_container, "field 'sift_container'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'll_first'");
    target.ll_first = finder.castView(view, R.id.ll_first, "field 'll_first'");
    view = finder.findRequiredView(source, R.id.comprehensive_sort_text, "field 'mCommonSortText'");
    target.mCommonSortText = finder.castView(view, R.id.comprehensive_sort_text, "field 'mCommonSortText'");
    view = finder.findRequiredView(source, R.id.sale_amount_text, "field 'mSaleSortText'");
    target.mSaleSortText = finder.castView(view, R.id.sale_amount_text, "field 'mSaleSortText'");
    view = finder.findRequiredView(source, R.id.sift_text, "field 'mFilterText'");
    target.mFilterText = finder.castView(view, R.id.sift_text, "field 'mFilterText'");
    view = finder.findRequiredView(source, R.id.city_text, "field 'mCitySortText'");
    target.mCitySortText = finder.castView(view, R.id.city_text, "field 'mCitySortText'");
    view = finder.findRequiredView(source, R.id.comprehensive_sort_triangle, "field 'mCommonIndicator'");
    target.mCommonIndicator = finder.castView(view, R.id.comprehensive_sort_triangle, "field 'mCommonIndicator'");
    view = finder.findRequiredView(source, R.id.city_triangle, "field 'mCityIndicator'");
    target.mCityIndicator = finder.castView(view, R.id.city_triangle, "field 'mCityIndicator'");
    // The back view is looked up only to attach its listener, yet a layout without R.id.back still
    // fails binding here.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener set on the back view stays attached and still refers
   * to target.
   */
  @Override public void unbind(T target) {
    target.mSearchText = null;
    target.mListView = null;
    target.mPtrFrameLayout = null;
    target.drawerLayout = null;
    target.mDrawerContainer = null;
    target.comprehensive_sort_layout = null;
    target.price_layout = null;
    target.sift_container = null;
    target.ll_first = null;
    target.mCommonSortText = null;
    target.mSaleSortText = null;
    target.mFilterText = null;
    target.mCitySortText = null;
    target.mCommonIndicator = null;
    target.mCityIndicator = null;
  }
}
