/*
 * Declares four asynchronous Retrofit POST endpoints: index icons, ad banners, hot search strings
 * and a paged recommended-goods list. Each result arrives later through its Callback.
 */
package com.telrinia.network;

import com.telrinia.bean.BannerInfo;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.IndexIcon;
import com.telrinia.bean.goods.RecomGoodsInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface HomeApi {

    @POST("/api/public/getIndexIcon")
    void getIndexIcon(Callback<Result<IndexIcon>> callback);

    @FormUrlEncoded
    @POST("/api/ad/getAdList")
    void getAdList(@FieldMap Map<String, String> params, Callback<Result<List<BannerInfo>>> callback);

    @FormUrlEncoded
    @POST("/api/search/getHotSearch")
    void getHotSearch(@Field("token") String token, Callback<Result<List<String>>> callback);

    /**
     * city is sent as text and dropped when null. page is an int and always sent, for example
     * page=2.
     */
    @FormUrlEncoded
    @POST("/api/category/getRecommendGoods")
    void getRecommendGoods(@Field("city") String city, @Field("page") int page, Callback<Result<Page<RecomGoodsInfo>>> callback);

}
