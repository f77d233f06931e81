/*
 * Retrofit 1 declarations for product reviews: adding and appending comments, reading them by
 * shop, user, goods or order, and fetching per-goods statistics. Write calls carry the user token,
 * the goods-id reads send only the id, and the map variants let callers choose the fields.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.bean.evaluate.EvaluateStatistical;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface EvaluateApi {

    // 用户添加商品评价
    @FormUrlEncoded
    @POST("/api/comment/addComment")
    void addComment(@Field("token") String token,
                    @Field("order_id") String order_id,
                    @Field("desc_score") String desc_score,
                    @Field("logistics_score") String logistics_score,
                    @Field("service_score") String service_score,
                    @Field("comment_info[]") String[] comment_info,
                    Callback<Result<Void>> callback);

    // 添加商品评价（参数表）
    @FormUrlEncoded
    @POST("/api/comment/addComment")
    void addComment(@FieldMap Map<String, Object> params,
                    Callback<Result<Void>> callback);

    // 用户追加评价
    @FormUrlEncoded
    @POST("/api/comment/appendComment")
    void appendComment(@Field("token") String token,
                       @Field("order_id") String order_id,
                       @Field("comment_info[]") String[] comment_info,
                       Callback<Result<Void>> callback);

    // 查看商家的商品评价
    @FormUrlEncoded
    @POST("/api/comment/getCommentByShop")
    void getCommentByShop(@Field("goods_id") int goods_id,
                          Callback<Result<Page<EvaluateItem>>> callback);

    // 查看用户的商品评价
    @FormUrlEncoded
    @POST("/api/comment/getCommentByUser")
    void getCommentByUser(@Field("token") String token,
                          Callback<Result<Page<EvaluateItem>>> callback);

    // 根据商品ID查看商品评价
    @FormUrlEncoded
    @POST("/api/comment/getCommentByGoods")
    void getCommentByGoods(@FieldMap Map<String, String> map,
                           Callback<Result<Page<EvaluateItem>>> callback);

    // 根据订单Id查看交易评价信息
    @FormUrlEncoded
    @POST("/api/comment/getOrderComment")
    void getOrderComment(@FieldMap Map<String, String> map,
                         Callback<Result<Page<EvaluateItem>>> callback);

    /**
     * Returns the EvaluateStatistical for one goods_id and sends no token.
     */
    @FormUrlEncoded
    @POST("/api/comment/statistical")
    void statistical(@Field("goods_id") int goods_id,
                     Callback<Result<EvaluateStatistical>> callback);
}
