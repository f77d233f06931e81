/*
 * Retrofit 1 declarations for the shopping-cart endpoints. Each method POSTs form-encoded fields
 * that always include the user token, and it delivers the server's Result envelope asynchronously
 * to the given callback.
 */
package com.telrinia.network;

import com.telrinia.bean.NumBean;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.cart.CartItem;
import com.telrinia.bean.cart.CartNum;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface CartApi {

    @FormUrlEncoded
    @POST("/api/shopcart/getShopCartNum")
    void getShopCartNum(@Field("token") String token,
                        Callback<Result<CartNum>> callback);

    /**
     * A field whose name ends in [], such as specprice_info[], is sent once per array element
     * under the same key, which is how the server receives the array.
     */
    @FormUrlEncoded
    @POST("/api/shopcart/addShopCart")
    void addShopCart(@Field("token") String token,
                     @Field("goods_id") int goods_id,
                     @Field("specprice_info[]") String[] specprice_info,
                     Callback<Result<Void>> callback);

    /**
     * Sends the same fields as addShopCart but to the increase endpoint, and its result carries a
     * NumBean instead of no payload.
     */
    @FormUrlEncoded
    @POST("/api/shopcart/increaseShopCart")
    void addShopCart2(@Field("token") String token,
                     @Field("goods_id") int goods_id,
                     @Field("specprice_info[]") String[] specprice_info,
                     Callback<Result<NumBean>> callback);

    /**
     * Unlike adding, reducing sends only goods_id, with no spec info.
     */
    @FormUrlEncoded
    @POST("/api/shopcart/reduceShopCart")
    void reduceShopCart(@Field("token") String token,
                        @Field("goods_id") int goods_id,
                        Callback<Result<NumBean>> callback);

    @FormUrlEncoded
    @POST("/api/shopcart/clearShopCart")
    void clearShopCart(@Field("token") String token,
                       Callback<Result<Void>> callback);

    @FormUrlEncoded
    @POST("/api/shopcart/getlist")
    void getCartList(@Field("token") String token,
                     Callback<Result<List<CartItem>>> callback);

    /**
     * Each element of num_arr becomes its own num_arr[] field.
     */
    @FormUrlEncoded
    @POST("/api/shopcart/updateNum")
    void updateNum(@Field("token") String token,
                   @Field("num_arr[]") String[] num_arr,
                   Callback<Result<Void>> callback);


    /**
     * The Java parameter cart_id is sent under the field name id.
     */
    @FormUrlEncoded
    @POST("/api/shopcart/delGoods")
    void delGoods(@Field("token") String token,
                  @Field("id") String cart_id,
                  Callback<Result<Void>> callback);
}
