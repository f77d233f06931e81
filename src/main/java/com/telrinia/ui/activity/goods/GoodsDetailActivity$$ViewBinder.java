/*
 * Binds the goods detail screen's two header bars, the zooming scroll view and the bottom action
 * buttons to fields of the target activity, and sends their clicks to one handler. The parent
 * binder handles the inherited views first. bind looks up each id through the finder, casts the
 * view into its field, and gives clickable ids a listener that calls target.onViewClicked. unbind
 * clears the same thirteen fields after the parent clears its own, so a field added to bind must
 * also be cleared there.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class GoodsDetailActivity$$ViewBinder<T extends com.telrinia.ui.activity.goods.GoodsDetailActivity> extends com.telrinia.ui.activity.goods.BaseGoodsDetailActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the views declared in BaseGoodsDetailActivity are bound
    // before this subclass adds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description text when the layout has no view with the id,
    // so a renamed id in the layout breaks binding right away instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
    target.mHeaderContainer = finder.castView(view, R.id.header_container, "field 'mHeaderContainer'");
    view = finder.findRequiredView(source, R.id.header1, "field 'mHeaderApphaRl'");
    target.mHeaderApphaRl = finder.castView(view, R.id.header1, "field 'mHeaderApphaRl'");
    // A single view here fills both a field and a click route, so the description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.head_left_text, "field 'mHeadLeftText' and method 'onViewClicked'");
    target.mHeadLeftText = finder.castView(view, R.id.head_left_text, "field 'mHeadLeftText'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that come right after an accepted one
    // until the main thread has run again, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_right_text, "field 'mHeadRightText' and method 'onViewClicked'");
    target.mHeadRightText = finder.castView(view, R.id.head_right_text, "field 'mHeadRightText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_message_layout, "field 'mShowMsgLayout' and method 'onViewClicked'");
    target.mShowMsgLayout = finder.castView(view, R.id.show_message_layout, "field 'mShowMsgLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.red_point, "field 'mHeadRedpoint'");
    target.mHeadRedpoint = finder.castView(view, R.id.red_point, "field 'mHeadRedpoint'");
    // mHeaderUnAlphaRl is the header that the activity fades in and out as the page scrolls.
    // mHeaderApphaRl above stays in place.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeaderUnAlphaRl'");
    target.mHeaderUnAlphaRl = finder.castView(view, R.id.header, "field 'mHeaderUnAlphaRl'");
    view = finder.findRequiredView(source, R.id.head_left_text1, "field 'mHeadLeftText1' and method 'onViewClicked'");
    target.mHeadLeftText1 = finder.castView(view, R.id.head_left_text1, "field 'mHeadLeftText1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_right_text1, "field 'mHeadRightText1' and method 'onViewClicked'");
    target.mHeadRightText1 = finder.castView(view, R.id.head_right_text1, "field 'mHeadRightText1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_message_layout1, "field 'mShowMsgLayout1' and method 'onViewClicked'");
    target.mShowMsgLayout1 = finder.castView(view, R.id.show_message_layout1, "field 'mShowMsgLayout1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.red_point1, "field 'mHeadRedpoint1'");
    target.mHeadRedpoint1 = finder.castView(view, R.id.red_point1, "field 'mHeadRedpoint1'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mPullToZoomScrollViewEx'");
    target.mPullToZoomScrollViewEx = finder.castView(view, R.id.scroll_view, "field 'mPullToZoomScrollViewEx'");
    // Ids from here to the end only take a click listener and are not stored in a field. They are
    // still required, so each must exist in the layout.
    view = finder.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_store_btn, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_btn, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cart_btn, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now_btn, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind assigned. The click listeners stay on the views, but the
   * views are released along with the activity.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.container = null;
    target.mHeaderContainer = null;
    target.mHeaderApphaRl = null;
    target.mHeadLeftText = null;
    target.mHeadRightText = null;
    target.mShowMsgLayout = null;
    target.mHeadRedpoint = null;
    target.mHeaderUnAlphaRl = null;
    target.mHeadLeftText1 = null;
    target.mHeadRightText1 = null;
    target.mShowMsgLayout1 = null;
    target.mHeadRedpoint1 = null;
    target.mPullToZoomScrollViewEx = null;
  }
}
