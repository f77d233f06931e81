/*
 * Connects each view field of ShopBaseInfoFragment to its view by resource id and releases them
 * again. bind runs when the fragment calls ButterKnife.bind with its root view, and unbind runs
 * when it calls ButterKnife.unbind. Each field is looked up by its id and cast to the field's
 * declared type.
 */
package com.telrinia.ui.fragment.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

/**
 * The type parameter ties the binder to ShopBaseInfoFragment, and the fields written here must
 * stay package-visible on that class.
 */
public class ShopBaseInfoFragment$$ViewBinder<T extends  com.telrinia.ui.fragment.shop.ShopBaseInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The first argument of each pair of calls is the resource id and the description names
        // the target field, so renaming a field or an id means changing both places.
        view = finder.findRequiredView(source, R.id.store_name, "field \'mStoreName\'");
        target.mStoreName = finder.castView(view, R.id.store_name, "field \'mStoreName\'");
        view = finder.findRequiredView(source, R.id.store_type, "field \'mStoreType\'");
        target.mStoreType = finder.castView(view, R.id.store_type, "field \'mStoreType\'");
        view = finder.findRequiredView(source, R.id.store_address, "field \'mStoreAddress\'");
        target.mStoreAddress = finder.castView(view, R.id.store_address, "field \'mStoreAddress\'");
        view = finder.findRequiredView(source, R.id.main_category_text, "field \'mMainCategoryText\'");
        target.mMainCategoryText = finder.castView(view, R.id.main_category_text, "field \'mMainCategoryText\'");
        view = finder.findRequiredView(source, R.id.goods_number, "field \'mGoodsNumber\'");
        target.mGoodsNumber = finder.castView(view, R.id.goods_number, "field \'mGoodsNumber\'");
        // The field name in the description is copied exactly, spelling included, because it must
        // match the field in the fragment.
        view = finder.findRequiredView(source, R.id.main_category_container, "field \'mMainCatefgoryContainer\'");
        target.mMainCatefgoryContainer = finder.castView(view, R.id.main_category_container, "field \'mMainCatefgoryContainer\'");
        view = finder.findRequiredView(source, R.id.shop_describe_mark, "field \'mShopDescribeMark\'");
        target.mShopDescribeMark = finder.castView(view, R.id.shop_describe_mark, "field \'mShopDescribeMark\'");
        view = finder.findRequiredView(source, R.id.describe_mark_text, "field \'mDescribeMarkText\'");
        target.mDescribeMarkText = finder.castView(view, R.id.describe_mark_text, "field \'mDescribeMarkText\'");
        view = finder.findRequiredView(source, R.id.describe_mark, "field \'mDescribeMark\'");
        target.mDescribeMark = finder.castView(view, R.id.describe_mark, "field \'mDescribeMark\'");
        view = finder.findRequiredView(source, R.id.send_speed_text, "field \'mSendSpeedText\'");
        target.mSendSpeedText = finder.castView(view, R.id.send_speed_text, "field \'mSendSpeedText\'");
        view = finder.findRequiredView(source, R.id.send_speed_mark, "field \'mSendSpeedMark\'");
        target.mSendSpeedMark = finder.castView(view, R.id.send_speed_mark, "field \'mSendSpeedMark\'");
        view = finder.findRequiredView(source, R.id.service_attitude_text, "field \'mServiceAttitudeText\'");
        target.mServiceAttitudeText = finder.castView(view, R.id.service_attitude_text, "field \'mServiceAttitudeText\'");
        view = finder.findRequiredView(source, R.id.service_attitude_mark, "field \'mServiceAttitudeMark\'");
        target.mServiceAttitudeMark = finder.castView(view, R.id.service_attitude_mark, "field \'mServiceAttitudeMark\'");
        view = finder.findRequiredView(source, R.id.store_detail_address, "field \'mStoreDetailAddress\'");
        target.mStoreDetailAddress = finder.castView(view, R.id.store_detail_address, "field \'mStoreDetailAddress\'");
        // The map view is bound like the other views; its lifecycle calls are forwarded by the
        // fragment itself.
        view = finder.findRequiredView(source, R.id.bmapView, "field \'mMapView\'");
        target.mMapView = finder.castView(view, R.id.bmapView, "field \'mMapView\'");
    }

    @Override
    public void unbind(T target) {
        target.mStoreName = null;
        target.mStoreType = null;
        target.mStoreAddress = null;
        target.mMainCategoryText = null;
        target.mGoodsNumber = null;
        target.mMainCatefgoryContainer = null;
        target.mShopDescribeMark = null;
        target.mDescribeMarkText = null;
        target.mDescribeMark = null;
        target.mSendSpeedText = null;
        target.mSendSpeedMark = null;
        target.mServiceAttitudeText = null;
        target.mServiceAttitudeMark = null;
        target.mStoreDetailAddress = null;
        target.mMapView = null;
    }
}
