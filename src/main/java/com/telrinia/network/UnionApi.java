package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.bean.order.AddOrderQuick;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Group-buy ("联盟") goods. The parameters come from ApiClient.toMap, so empty values are left out.
 */
public interface UnionApi {

    @FormUrlEncoded
    @POST("/api/union/getGoodsList")
    void getGoodsList(@FieldMap Map<String, String> params,
                      Callback<Result<Page<UnionGoods>>> callback);

    @FormUrlEncoded
    @POST("/api/union/getGoodsInfo")
    void getGoodsInfo(@FieldMap Map<String, String> params,
                      Callback<Result<UnionGoods>> callback);

    @FormUrlEncoded
    @POST("/api/union/collect")
    void collect(@FieldMap Map<String, String> params,
                 Callback<Result<Void>> callback);

    @FormUrlEncoded
    @POST("/api/union/delGoods")
    void delGoods(@FieldMap Map<String, String> params,
                  Callback<Result<Void>> callback);

    /** Puts one of the seller's goods on sale as a group buy: {token, goods_id, price, num, days}. */
    @FormUrlEncoded
    @POST("/api/union/addGoods")
    void addGoods(@FieldMap Map<String, String> params,
                  Callback<Result<Void>> callback);

    /**
     * Places a group-buy order: {token, goods_id (the union goods), specprice_id, num, address_id,
     * delivery_time, union_pay_type (UnionPayType ALL / PRESELL)}. Answers its order_sn and, as
     * pay_mony, what is paid first: the whole, or the deposit.
     */
    @FormUrlEncoded
    @POST("/api/union/addOrder")
    void addOrder(@FieldMap Map<String, String> params,
                  Callback<Result<AddOrderQuick>> callback);

    /**
     * Sets the group-buy price of the seller's goods' specs: {token, goods_id, spec_price}, the
     * last a JSON list of {id, union_price}.
     */
    @FormUrlEncoded
    @POST("/api/union/setSpecPrice")
    void setSpecPrice(@FieldMap Map<String, String> params,
                      Callback<Result<Void>> callback);
}
