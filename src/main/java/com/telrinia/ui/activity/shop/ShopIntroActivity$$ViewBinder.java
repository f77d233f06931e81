package com.telrinia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class ShopIntroActivity$$ViewBinder<T extends ShopIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.shop_pic, "field 'mShopPic'");
    target.mShopPic = finder.castView(view, R.id.shop_pic, "field 'mShopPic'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.store_type, "field 'mStoreType'");
    target.mStoreType = finder.castView(view, R.id.store_type, "field 'mStoreType'");
    view = finder.findRequiredView(source, R.id.market_name, "field 'mMarketName'");
    target.mMarketName = finder.castView(view, R.id.market_name, "field 'mMarketName'");
    view = finder.findRequiredView(source, R.id.main_category_text, "field 'mMainCategoryText'");
    target.mMainCategoryText = finder.castView(view, R.id.main_category_text, "field 'mMainCategoryText'");
    view = finder.findRequiredView(source, R.id.goods_number, "field 'mGoodsNumber'");
    target.mGoodsNumber = finder.castView(view, R.id.goods_number, "field 'mGoodsNumber'");
    view = finder.findRequiredView(source, R.id.store_detail_address, "field 'mStoreDetailAddress'");
    target.mStoreDetailAddress = finder.castView(view, R.id.store_detail_address, "field 'mStoreDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_shop_call, "field 'mTvShopCall'");
    target.mTvShopCall = finder.castView(view, R.id.tv_shop_call, "field 'mTvShopCall'");
    view = finder.findRequiredView(source, R.id.describe_mark_text, "field 'mDescribeMarkText'");
    target.mDescribeMarkText = finder.castView(view, R.id.describe_mark_text, "field 'mDescribeMarkText'");
    view = finder.findRequiredView(source, R.id.send_speed_text, "field 'mSendSpeedText'");
    target.mSendSpeedText = finder.castView(view, R.id.send_speed_text, "field 'mSendSpeedText'");
    view = finder.findRequiredView(source, R.id.service_attitude_text, "field 'mServiceAttitudeText'");
    target.mServiceAttitudeText = finder.castView(view, R.id.service_attitude_text, "field 'mServiceAttitudeText'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mShopPic = null;
    target.mStoreName = null;
    target.mStoreType = null;
    target.mMarketName = null;
    target.mMainCategoryText = null;
    target.mGoodsNumber = null;
    target.mStoreDetailAddress = null;
    target.mTvShopCall = null;
    target.mDescribeMarkText = null;
    target.mSendSpeedText = null;
    target.mServiceAttitudeText = null;
  }
}
