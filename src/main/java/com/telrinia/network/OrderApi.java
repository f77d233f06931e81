/*
 * Declares order, refund, logistics and payment endpoints as asynchronous Retrofit POSTs. Most
 * calls forward a map the caller builds, which leaves the key names to the caller. addOrderQuick,
 * addOrder, getOrderStatistical, takeOrder and payByBalance spell out each field instead. Both
 * order-creating calls return AddOrderQuick. getOrderList, getMyOrde, getShopOrder and
 * getReundingOrder all return a Page of the same Order type.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.order.AddOrderQuick;
import com.telrinia.bean.order.Logistics;
import com.telrinia.bean.order.LogisticsStatus;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderStatistical;
import com.telrinia.bean.order.RefundInfo;
import com.telrinia.bean.order.RefundLog;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface OrderApi {

    /**
     * specprice_info becomes one specprice_info[] field per element. coupon_id and integral_reduce
     * are strings, so a null value leaves them out of the body. goods_id and address_id are ints
     * and are always sent.
     */
    @FormUrlEncoded
    @POST("/api/order/addOrderQuick")
    void addOrderQuick(@Field("token") String token, @Field("goods_id") int goods_id,
                       @Field("specprice_info[]") String[] specprice_info,
                       @Field("address_id") int address_id,
                       @Field("coupon_id") String coupon_id,
                       @Field("integral_reduce") String integral_reduce,
                       @Field("remark") String remark,
                       @Field("delivery_time") String delivery_time,
                       Callback<Result<AddOrderQuick>> callback);


    /**
     * shopcart_ids, integral_reduce and remark_info are each sent as repeated [] fields in array
     * order. For example, two cart ids and remarks r1 and r2 give two shopcart_ids[] and two
     * remark_info[] entries. The client keeps the order of each array but does nothing to link one
     * array's entries to another's.
     */
    @FormUrlEncoded
    @POST("/api/order/addOrder")
    void addOrder(@Field("token") String token, @Field("shopcart_ids[]") String[] shopcart_ids,
                  @Field("address_id") int address_id,
                  @Field("coupon_id") String coupon_id,
                  @Field("integral_reduce[]") String[] integral_reduce,
                  @Field("remark_info[]") String[] remark_info,
                  @Field("delivery_time") String delivery_time,
                  Callback<Result<AddOrderQuick>> callback);

    @FormUrlEncoded
    @POST("/api/order/getOrderList")
    void getOrderList(@FieldMap Map<String, String> params, Callback<Result<Page<Order>>> callback);

    /**
     * Same shape as getOrderList, a map in and a Page of Order out, against a different path.
     */
    @FormUrlEncoded
    @POST("/api/order/getMyOrder")
    void getMyOrde(@FieldMap Map<String, String> params, Callback<Result<Page<Order>>> callback);

    /**
     * The reply is a single Order, the same type used for the items in every order page here.
     */
    @FormUrlEncoded
    @POST("/api/order/getOrderInfo")
    void getOrderInfo(@FieldMap Map<String, String> params,
                      Callback<Result<Order>> callback);

    /**
     * Which order is removed depends only on the keys the caller puts in the map. The reply
     * carries no payload.
     */
    @FormUrlEncoded
    @POST("/api/order/deleteOrder")
    void deleteOrder(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    @FormUrlEncoded
    @POST("/api/order/getShopOrder")
    void getShopOrder(@FieldMap Map<String, String> params, Callback<Result<Page<Order>>> callback);

    //查询异常订单
    @FormUrlEncoded
    @POST("/api/order/getReundingOrder")
    void getReundingOrder(@FieldMap Map<String, String> params, Callback<Result<Page<Order>>> callback);


    /**
     * The new status and the order it applies to come entirely from the map. The reply is
     * Result<Void>.
     */
    @FormUrlEncoded
    @POST("/api/order/updateOrderStatus")
    void updateOrderStatus(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    @FormUrlEncoded
    @POST("/api/order/changeMoney")
    void changeMoney(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * is_shop is sent as decimal text, so 1 becomes is_shop=1. The reply is a plain List, not a
     * Page.
     */
    @FormUrlEncoded
    @POST("/api/order/getOrderStatistical")
    void getOrderStatistical(@Field("token") String token, @Field("is_shop") int is_shop, Callback<Result<List<OrderStatistical>>> callback);


    /**
     * id and is_all are ints and always sent. shop_id is a string and is dropped when null.
     */
    @FormUrlEncoded
    @POST("/api/order/takeOrder")
    void takeOrder(@Field("token") String token, @Field("id") int id,
                   @Field("shop_id") String shop_id,
                   @Field("is_all") int is_all,
                   Callback<Result<Void>> callback);

    // 商品退货对应的物流公司列表
    @POST("/api/logistics/getLogisticsList")
    void getLogisticsList(Callback<Result<List<Logistics>>> callback);

    /**
     * 货物打回订单物流选择接口
     */
    @FormUrlEncoded
    @POST("/api/logistics/getOrderLogistics")
    void getOrderLogistics(@FieldMap Map<String, String> params,
                           Callback<Result<LogisticsStatus>> callback);

    //退货退款信息
    @FormUrlEncoded
    @POST("/api/Refund/getRefundInfo")
    void getRefundInfo(@FieldMap Map<String, String> params, Callback<Result<RefundInfo>> callback);

    //同意 or 拒绝
    @FormUrlEncoded
    @POST("/api/Refund/setStatus")
    void setRefundStatus(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    //订单状态日志
    @FormUrlEncoded
    @POST("/api/Refund/getLogList")
    void getLogList(@FieldMap Map<String, String> params, Callback<Result<List<RefundLog>>> callback);

    //提交申诉
    @FormUrlEncoded
    @POST("/api/refund/addAppeal")
    void addAppeal(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    //买家发起退货
    @FormUrlEncoded
    @POST("/api/refund/returnLogistic")
    void returnLogistic(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);


    /**
     * All four fields are strings, so a null pay_sn is omitted rather than sent empty. Success
     * carries nothing beyond Result.
     */
    @FormUrlEncoded
    @POST("/api/pay/payByBalance")
    void payByBalance(@Field("token") String token, @Field("pay_type") String pay_type,
                      @Field("item_type") String item_type,
                      @Field("pay_sn") String pay_sn, Callback<Result<Void>> callback);
}
