/*
 * Wires a ShopGoodsDetailActivity's views into its fields and attaches its click handler, then
 * clears the fields on unbind. bind finds each required view in source by id, failing with the
 * quoted field name if one is absent, and casts it into the matching field. Two views, the status
 * button and the sku selector, also forward clicks to the target's onViewClicked, which tells them
 * apart by view id.
 */
package com.telrinia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.luck.picture.lib.R;

public class ShopGoodsDetailActivity$$ViewBinder<T extends ShopGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.convenient_banner, "field 'mConvenientBanner'");
    target.mConvenientBanner = finder.castView(view, com.telrinia.R.id.convenient_banner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, com.telrinia.R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, com.telrinia.R.id.goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, com.telrinia.R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, com.telrinia.R.id.goods_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, com.telrinia.R.id.goods_area, "field 'mGoodsArea'");
    target.mGoodsArea = finder.castView(view, com.telrinia.R.id.goods_area, "field 'mGoodsArea'");
    view = finder.findRequiredView(source, com.telrinia.R.id.goods_format, "field 'mGoodsFormat'");
    target.mGoodsFormat = finder.castView(view, com.telrinia.R.id.goods_format, "field 'mGoodsFormat'");
    view = finder.findRequiredView(source, com.telrinia.R.id.goods_car_style, "field 'mGoodsCarStyle'");
    target.mGoodsCarStyle = finder.castView(view, com.telrinia.R.id.goods_car_style, "field 'mGoodsCarStyle'");
    // This one view is both a field and a click source, so the lookup message names both.
    view = finder.findRequiredView(source, com.telrinia.R.id.goods_status, "field 'mGoodsStatus' and method 'onViewClicked'");
    target.mGoodsStatus = finder.castView(view, com.telrinia.R.id.goods_status, "field 'mGoodsStatus'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.telrinia.R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, com.telrinia.R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, com.telrinia.R.id.tv_smfs, "field 'tv_smfs'");
    target.tv_smfs = finder.castView(view, com.telrinia.R.id.tv_smfs, "field 'tv_smfs'");
    view = finder.findRequiredView(source, com.telrinia.R.id.tv_kucun, "field 'tv_kucun'");
    target.tv_kucun = finder.castView(view, com.telrinia.R.id.tv_kucun, "field 'tv_kucun'");
    view = finder.findRequiredView(source, com.telrinia.R.id.tv_xiangou, "field 'tv_xiangou'");
    target.tv_xiangou = finder.castView(view, com.telrinia.R.id.tv_xiangou, "field 'tv_xiangou'");
    // The sku selector has no field; it is looked up only to attach the click forwarder.
    view = finder.findRequiredView(source, com.telrinia.R.id.select_sku_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mConvenientBanner = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
    target.mGoodsArea = null;
    target.mGoodsFormat = null;
    target.mGoodsCarStyle = null;
    target.mGoodsStatus = null;
    target.webview = null;
    target.tv_smfs = null;
    target.tv_kucun = null;
    target.tv_xiangou = null;
  }
}
