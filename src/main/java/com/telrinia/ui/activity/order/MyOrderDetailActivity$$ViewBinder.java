/*
 * Binds the order detail screen's views for ButterKnife. bind looks up each required view in the
 * source by resource id, casts it to the field's type and stores it straight into the activity's
 * package-private field. It then gives four layouts debounced click listeners that all forward to
 * target.onViewClicked. unbind nulls the stored fields so the activity stops referring to the
 * views, while the click listeners stay on the views themselves.
 */
package com.telrinia.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

/**
 * The bound T lets one binder serve MyOrderDetailActivity and any subclass, writing its fields
 * directly because the binder sits in the same package.
 */
public class MyOrderDetailActivity$$ViewBinder<T extends com.telrinia.ui.activity.order.MyOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each findRequiredView result must be consumed
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that error, so the inflated layout must contain every id used
    // here.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // castView casts the found view to the field's declared type, for example CommonTitleBar for
    // mTitle, and a view of another type fails here with the same field description.
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusText'");
    target.mStatusText = finder.castView(view, R.id.status_text, "field 'mStatusText'");
    view = finder.findRequiredView(source, R.id.status_img, "field 'mStatusImg'");
    target.mStatusImg = finder.castView(view, R.id.status_img, "field 'mStatusImg'");
    view = finder.findRequiredView(source, R.id.store_label_img, "field 'mStoreLabelImg'");
    target.mStoreLabelImg = finder.castView(view, R.id.store_label_img, "field 'mStoreLabelImg'");
    view = finder.findRequiredView(source, R.id.store_name_text, "field 'mStoreNameText'");
    target.mStoreNameText = finder.castView(view, R.id.store_name_text, "field 'mStoreNameText'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.order_status_text, "field 'mOrderStatusText'");
    target.mOrderStatusText = finder.castView(view, R.id.order_status_text, "field 'mOrderStatusText'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'mContactName'");
    target.mContactName = finder.castView(view, R.id.contact_name, "field 'mContactName'");
    view = finder.findRequiredView(source, R.id.phone_num_text, "field 'mPhoneNumText'");
    target.mPhoneNumText = finder.castView(view, R.id.phone_num_text, "field 'mPhoneNumText'");
    view = finder.findRequiredView(source, R.id.order_address_text, "field 'mOrderAddressText'");
    target.mOrderAddressText = finder.castView(view, R.id.order_address_text, "field 'mOrderAddressText'");
    view = finder.findRequiredView(source, R.id.goods_container, "field 'mGoodsContainer'");
    target.mGoodsContainer = finder.castView(view, R.id.goods_container, "field 'mGoodsContainer'");
    view = finder.findRequiredView(source, R.id.order_pay_method_text, "field 'mOrderPayMethodText'");
    target.mOrderPayMethodText = finder.castView(view, R.id.order_pay_method_text, "field 'mOrderPayMethodText'");
    view = finder.findRequiredView(source, R.id.express_text, "field 'mExpressText'");
    target.mExpressText = finder.castView(view, R.id.express_text, "field 'mExpressText'");
    view = finder.findRequiredView(source, R.id.goods_amount, "field 'mGoodsAmount'");
    target.mGoodsAmount = finder.castView(view, R.id.goods_amount, "field 'mGoodsAmount'");
    view = finder.findRequiredView(source, R.id.freight_price_text, "field 'mFreightPriceText'");
    target.mFreightPriceText = finder.castView(view, R.id.freight_price_text, "field 'mFreightPriceText'");
    view = finder.findRequiredView(source, R.id.coupon_money, "field 'mCouponMoney'");
    target.mCouponMoney = finder.castView(view, R.id.coupon_money, "field 'mCouponMoney'");
    view = finder.findRequiredView(source, R.id.integral_reduce, "field 'mIntegralReduce'");
    target.mIntegralReduce = finder.castView(view, R.id.integral_reduce, "field 'mIntegralReduce'");
    view = finder.findRequiredView(source, R.id.price_decimal_text, "field 'mPriceDecimalText'");
    target.mPriceDecimalText = finder.castView(view, R.id.price_decimal_text, "field 'mPriceDecimalText'");
    view = finder.findRequiredView(source, R.id.chat_tip_text, "field 'mChatTipText'");
    target.mChatTipText = finder.castView(view, R.id.chat_tip_text, "field 'mChatTipText'");
    view = finder.findRequiredView(source, R.id.remark_text, "field 'mRemarkText'");
    target.mRemarkText = finder.castView(view, R.id.remark_text, "field 'mRemarkText'");
    view = finder.findRequiredView(source, R.id.tv_shsj, "field 'tv_shsj'");
    target.tv_shsj = finder.castView(view, R.id.tv_shsj, "field 'tv_shsj'");
    // mActionContainer is the last stored field. The views after it are looked up only to attach
    // listeners and are not kept on the target.
    view = finder.findRequiredView(source, R.id.action_container, "field 'mActionContainer'");
    target.mActionContainer = finder.castView(view, R.id.action_container, "field 'mActionContainer'");
    // The description reads "method 'onViewClicked'" because a missing view here breaks a click
    // binding rather than a field.
    view = finder.findRequiredView(source, R.id.store_name_layout, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // re-enable has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is handed over unchanged so onViewClicked can choose its action by view
        // id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_service_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // chat_container uses the same debounced forwarding as the three layouts above it.
    view = finder.findRequiredView(source, R.id.chat_container, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared. Listeners set in bind are not removed, so
    // views that outlive the activity still point back at it through those listeners.
    target.mTitle = null;
    target.mStatusText = null;
    target.mStatusImg = null;
    target.mStoreLabelImg = null;
    target.mStoreNameText = null;
    target.mOrderNum = null;
    target.mOrderStatusText = null;
    target.mContactName = null;
    target.mPhoneNumText = null;
    target.mOrderAddressText = null;
    target.mGoodsContainer = null;
    target.mOrderPayMethodText = null;
    target.mExpressText = null;
    target.mGoodsAmount = null;
    target.mFreightPriceText = null;
    target.mCouponMoney = null;
    target.mIntegralReduce = null;
    target.mPriceDecimalText = null;
    target.mChatTipText = null;
    target.mRemarkText = null;
    target.tv_shsj = null;
    target.mActionContainer = null;
  }
}
