/*
 * Connects ShopDetailActivity's nine @Bind fields to their views and routes clicks from four views
 * to target.onViewClick. tv_shop_call is both a stored field and a click target, while
 * goods_classify, store_description and collection_store_layout are only looked up to attach
 * listeners and are not kept. Each listener is a DebouncingOnClickListener, so quick repeated taps
 * become one call. unbind clears only the stored fields.
 */
package com.telrinia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs a listener.
        View view;
        target.mCollectedIv = finder.castView(finder.findRequiredView(source, R.id.collection_store_img, "field 'mCollectedIv'"), R.id.collection_store_img, "field 'mCollectedIv'");
        target.mCollectedTv = finder.castView(finder.findRequiredView(source, R.id.collection_store_text, "field 'mCollectedTv'"), R.id.collection_store_text, "field 'mCollectedTv'");
        target.mShopVipIcon = finder.castView(finder.findRequiredView(source, R.id.img_shop_vip, "field 'mShopVipIcon'"), R.id.img_shop_vip, "field 'mShopVipIcon'");
        target.mTvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'"), R.id.tv_shop_name, "field 'mTvShopName'");
        // The description names both the field and the method, so a missing tv_shop_call view
        // produces an error that mentions both.
        view = finder.findRequiredView(source, R.id.tv_shop_call, "field 'mTvShopCall' and method 'onViewClick'");
        target.mTvShopCall = finder.castView(view, R.id.tv_shop_call, "field 'mTvShopCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.header_container = finder.castView(finder.findRequiredView(source, R.id.header_container, "field 'header_container'"), R.id.header_container, "field 'header_container'");
        target.show_message_layout = finder.castView(finder.findRequiredView(source, R.id.show_message_layout, "field 'show_message_layout'"), R.id.show_message_layout, "field 'show_message_layout'");
        target.scan_btn_layout = finder.castView(finder.findRequiredView(source, R.id.scan_btn_layout, "field 'scan_btn_layout'"), R.id.scan_btn_layout, "field 'scan_btn_layout'");
        // Click-only views are not stored on the target, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.goods_classify, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.store_description, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.collection_store_layout, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the references are cleared; listeners already set on the views are not removed.
        target.mCollectedIv = null;
        target.mCollectedTv = null;
        target.mShopVipIcon = null;
        target.mTvShopName = null;
        target.mTvShopCall = null;
        target.root = null;
        target.header_container = null;
        target.show_message_layout = null;
        target.scan_btn_layout = null;
    }
}
