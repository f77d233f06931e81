/*
 * Connects the views of ShopOrderDetailActivity's layout to the activity's fields and to its click
 * handler. bind looks up each view by id in source, casts it to the field's type and stores it in
 * the target. It then attaches debounced click listeners to four container views, and each
 * listener forwards to target.onViewClicked. bind must run before the activity touches any of
 * these fields. unbind sets the same fields back to null but leaves the listeners attached to
 * their views.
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

@SuppressWarnings("unchecked")
public class ShopOrderDetailActivity$$ViewBinder<T extends ShopOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is whatever finder searches (an activity or a view). findRequiredView throws when a
     * layout lacks the id, and the description string such as "field 'mTitle'" goes into that
     * error so the missing field is named.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type. If the layout holds a
        // different widget class under this id, ButterKnife throws an error that names the field
        // instead of a bare ClassCastException.
        target.mTitle = (CommonTitleBar)finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mStatusText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.status_text, "field 'mStatusText'"), R.id.status_text, "field 'mStatusText'");
        target.mStatusImg = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.status_img, "field 'mStatusImg'"), R.id.status_img, "field 'mStatusImg'");
        target.mStoreLabelImg = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.store_label_img, "field 'mStoreLabelImg'"), R.id.store_label_img, "field 'mStoreLabelImg'");
        target.mStoreNameText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.store_name_text, "field 'mStoreNameText'"), R.id.store_name_text, "field 'mStoreNameText'");
        target.mOrderNum = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'"), R.id.order_num, "field 'mOrderNum'");
        target.mOrderStatusText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.order_status_text, "field 'mOrderStatusText'"), R.id.order_status_text, "field 'mOrderStatusText'");
        target.mContactName = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.contact_name, "field 'mContactName'"), R.id.contact_name, "field 'mContactName'");
        target.mPhoneNumText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.phone_num_text, "field 'mPhoneNumText'"), R.id.phone_num_text, "field 'mPhoneNumText'");
        target.mOrderAddressText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.order_address_text, "field 'mOrderAddressText'"), R.id.order_address_text, "field 'mOrderAddressText'");
        // This container is cleared and refilled with one row per ordered item each time the
        // activity renders an order.
        target.mGoodsContainer = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.goods_container, "field 'mGoodsContainer'"), R.id.goods_container, "field 'mGoodsContainer'");
        target.mOrderPayMethodText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.order_pay_method_text, "field 'mOrderPayMethodText'"), R.id.order_pay_method_text, "field 'mOrderPayMethodText'");
        target.mExpressText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.express_text, "field 'mExpressText'"), R.id.express_text, "field 'mExpressText'");
        target.mCouponMoney = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.coupon_money, "field 'mCouponMoney'"), R.id.coupon_money, "field 'mCouponMoney'");
        target.mIntegralReduce = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.integral_reduce, "field 'mIntegralReduce'"), R.id.integral_reduce, "field 'mIntegralReduce'");
        target.mGoodsAmount = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.goods_amount, "field 'mGoodsAmount'"), R.id.goods_amount, "field 'mGoodsAmount'");
        target.mFreightPriceText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.freight_price_text, "field 'mFreightPriceText'"), R.id.freight_price_text, "field 'mFreightPriceText'");
        target.mPriceDecimalText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.price_decimal_text, "field 'mPriceDecimalText'"), R.id.price_decimal_text, "field 'mPriceDecimalText'");
        target.mRemarkText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.remark_text, "field 'mRemarkText'"), R.id.remark_text, "field 'mRemarkText'");
        target.mPhoneTipText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.phone_tip_text, "field 'mPhoneTipText'"), R.id.phone_tip_text, "field 'mPhoneTipText'");
        target.mChatTipText = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.chat_tip_text, "field 'mChatTipText'"), R.id.chat_tip_text, "field 'mChatTipText'");
        // This container receives the inflated action bar that ShopOrderAdapter fills with
        // buttons.
        target.mActionContainer = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.action_container, "field 'mActionContainer'"), R.id.action_container, "field 'mActionContainer'");
        // This field follows the same required-view pattern as the fields above, even though its
        // name does not start with m.
        target.tv_shsj = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_shsj, "field 'tv_shsj'"), R.id.tv_shsj, "field 'tv_shsj'");
        // One local is reused for the four click targets, because none of them is stored in a
        // field and each is needed only long enough to attach its listener.
        View view;
        // The description "method 'onViewClicked'" labels the error thrown if this layout id is
        // missing, so a click target is as mandatory as a bound field.
        view = (View) finder.findRequiredView(source, R.id.store_name_layout, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, which lets onViewClicked tell the four
                // targets apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.phone_layout, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This target calls the same handler as phone_layout, and only the view id passed along
        // differs.
        view = (View) finder.findRequiredView(source, R.id.customer_service_layout, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This target is wired to onViewClicked like the others.
        view = (View) finder.findRequiredView(source, R.id.chat_container, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled here; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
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
        target.mCouponMoney = null;
        target.mIntegralReduce = null;
        target.mGoodsAmount = null;
        target.mFreightPriceText = null;
        target.mPriceDecimalText = null;
        target.mRemarkText = null;
        target.mPhoneTipText = null;
        target.mChatTipText = null;
        target.mActionContainer = null;
        target.tv_shsj = null;
    }
}
