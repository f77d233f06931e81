/*
 * Retrofit 1 declarations for the coupon endpoints. Every method sends a caller-built map as form
 * fields, so callers choose the field names and required keys, for example with the maps
 * ApiClient.toMap builds.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.coupon.CouponInfo;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface CouponApi {

    // 获取商家的优惠券
    @FormUrlEncoded
    @POST("/api/coupon/getShopCoupon")
    void getShopCoupon(@FieldMap Map<String, String> params,
                       Callback<Result<Page<CouponInfo>>> callback);

    // 获取用户的优惠券
    @FormUrlEncoded
    @POST("/api/coupon/getUserCoupon")
    void getUserCoupon(@FieldMap Map<String, String> params,
                       Callback<Result<Page<CouponInfo>>> callback);

    // 店铺创建优惠券
    @FormUrlEncoded
    @POST("/api/coupon/addCoupon")
    void addCoupon(@FieldMap Map<String, String> params,
                   Callback<Result<Void>> callback);

    // 编辑优惠券
    @FormUrlEncoded
    @POST("/api/coupon/editCoupon")
    void editCoupon(@FieldMap Map<String, String> params,
                    Callback<Result<Void>> callback);

    // 删除优惠券
    @FormUrlEncoded
    @POST("/api/coupon/delCoupon")
    void delCoupon(@FieldMap Map<String, String> params,
                   Callback<Result<Void>> callback);

    // 领取优惠券
    @FormUrlEncoded
    @POST("/api/coupon/addUserCoupon")
    void addUserCoupon(@FieldMap Map<String, String> params,
                       Callback<Result<Void>> callback);

    // 删除用户优惠券
    @FormUrlEncoded
    @POST("/api/coupon/delUserCoupon")
    void delUserCoupon(@FieldMap Map<String, String> params,
                       Callback<Result<Void>> callback);
}
