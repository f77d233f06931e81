/*
 * Declares the HTTP endpoints that Retrofit turns into request methods. Each call returns an
 * RxJava Observable that emits one HttpResult, whose data has the type in angle brackets, and
 * BaseObjObserver reads that result's code to split success from error. Every endpoint is a POST,
 * and those that take parameters are form-encoded, with the session token, page numbers and record
 * ids sent as form fields. Calls typed HttpResult<Void> report only a code and a message, with no
 * usable data.
 */
package com.telrinia.retrofit;

import com.telrinia.bean.BannerInfo;
import com.telrinia.bean.CommonBean;
import com.telrinia.bean.HelpBean;
import com.telrinia.bean.HomeNavBean;
import com.telrinia.bean.LineBean;
import com.telrinia.bean.MarketShopBean;
import com.telrinia.bean.MemberBuyBean;
import com.telrinia.bean.MemberPayBean;
import com.telrinia.bean.ReportListBean;
import com.telrinia.bean.ShopListBean;
import com.telrinia.bean.TopicListBean;
import com.telrinia.bean.coupon.CouponInfo;
import com.telrinia.bean.finance.FinanceResult;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.GoodsListBean;
import com.telrinia.bean.market.MarketListBean;
import com.telrinia.model.AreaInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 简述：retrofit请求方法
 */
public interface Api {


    /**
     * No FormUrlEncoded here because the request carries no fields. The path has no leading slash,
     * so Retrofit resolves it under the base URL's own path. The slash-prefixed paths below
     * replace that path and resolve from the host root instead.
     */
    @POST("api/goods/getHotGoodsList")
    Observable<HttpResult<List<GoodsInfo>>> getHotGoods();

    /**
     * Retrofit requires FormUrlEncoded whenever a Field parameter is present; page 2 is sent as
     * the body page=2.
     */
    @FormUrlEncoded
    @POST("api/goods/getHotGoodsList2")
    Observable<HttpResult<GoodsListBean.DataBeanX>> getHotGoods2(@Field("page") int page);

    /**
     * The token and the int goods id both travel as form fields, the id written as its decimal
     * string.
     */
    @FormUrlEncoded
    @POST("api/goods/similar_recommend")
    Observable<HttpResult<List<GoodsInfo>>> getRecommendGoods(@Field("token") String token, @Field("goods_id") int goodsId);


    @FormUrlEncoded
    @POST("/api/topic/getList")
    Observable<HttpResult<TopicListBean>> getTopicList(@Field("token") String token, @Field("cid") String cid,
                                                       @Field("page") String page);

    /**
     * Each map entry becomes one form field, its value written with toString. Retrofit rejects a
     * null key or value in a FieldMap with an exception, so callers must leave null entries out.
     * The raw HttpResult leaves the data type unchecked.
     */
    @FormUrlEncoded
    @POST("/api/topic/addTopic")
    Observable<HttpResult> makeTopic(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/topic/delTopic")
    Observable<HttpResult<CommonBean>> delTopic(@Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST("/api/topic/getUserTopic")
    Observable<HttpResult<TopicListBean>> getUserTopic(@Field("token") String token, @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/goods/getCuxiaoGoodsList")
    Observable<HttpResult<GoodsListBean.DataBeanX>> getCxGoodsList(@Field("page") int page);

    @POST("/api/public/helpList")
    Observable<HttpResult<List<HelpBean.DataBean>>> helpList();

    /**
     * A Void result means subscribers get only the code and message; there is no data to read.
     */
    @FormUrlEncoded
    @POST("/api/user/switchcity")
    Observable<HttpResult<Void>> changeCity(@Field("token") String token, @Field("area_id") int area_id);

    @FormUrlEncoded
    @POST("/api/ad/getAdList")
    Observable<HttpResult<List<BannerInfo>>> getAdList(@Field("city") String city, @Field("position_id") int position_id);

    @FormUrlEncoded
    @POST("/api/goods/arrondi")
    Observable<HttpResult<List<HomeNavBean>>> getNavList(@Field("token") String token);

    @FormUrlEncoded
    @POST("/api/topic/createPayLog")
    Observable<HttpResult<MemberPayBean>> createPayLog(@Field("token") String token, @Field("pay_type") String pay_type, @Field("pay_item") String pay_item);

    @FormUrlEncoded
    @POST("/api/topic/getPayitem")
    Observable<HttpResult<MemberBuyBean>> getMemberInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("/api/pay/payByBalance")
    Observable<HttpResult<CommonBean>> payByBalance(@Field("token") String token, @Field("pay_type") String pay_type,
                                                    @Field("item_type") String item_type, @Field("pay_sn") String pay_sn);


    @FormUrlEncoded
    @POST("/api/shop/getAllDiscount")
    Observable<HttpResult<List<CouponInfo>>> getDiscountShop(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/shop/getRecommendShop")
    Observable<HttpResult<ShopListBean.DataBeanX>> getRecommendShop(@Field("city_id") String city_id, @Field("page") int page, @Field("size") int size);

    @FormUrlEncoded
    @POST("/api/shop/addReport")
    Observable<HttpResult<Void>> addReport(@Field("token") String token, @Field("pic") String pic);

    @FormUrlEncoded
    @POST("/api/shop/delreport")
    Observable<HttpResult<Void>> delReport(@Field("id") int reportId);

    @FormUrlEncoded
    @POST("/api/shop/reportList")
    Observable<HttpResult<ReportListBean.DataBeanX>> reportList(@Field("shop_id") int shopId, @Field("page") int page);

    /**
     * The Java parameter curPage is sent under the form name page; the Field annotation, not the
     * parameter name, fixes the name on the wire.
     */
    @FormUrlEncoded
    @POST("/api/finance/getList")
    Observable<HttpResult<FinanceResult>> getFinanceList(@Field("token") String token, @Field("user_type") String user_type, @Field("page") int curPage);

    @POST("/api/shop/getMarket")
    Observable<HttpResult<List<MarketListBean>>> getMarket();

    @FormUrlEncoded
    @POST("/api/shop/getshoplist")
    Observable<HttpResult<MarketShopBean.DataBeanX>> getShopList(@Field("market_id") int market_id, @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/order/xianlu_list")
    Observable<HttpResult<List<LineBean>>> lineList(@Field("token") String token);

    @FormUrlEncoded
    @POST("/api/customer/addCustomer")
    Observable<HttpResult<CommonBean>> addCustomer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/customer/editCustomer")
    Observable<HttpResult<CommonBean>> editCustomer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/customer/delCustomer")
    Observable<HttpResult<CommonBean>> delCustomer(@Field("token") String token, @Field("id") int id);

    /**
     * Retrofit repeats the field once per array element, so two customers are sent as
     * customers[]=a&customers[]=b. The brackets are part of the field name the server reads.
     */
    @FormUrlEncoded
    @POST("/api/customer/batchAddCustomer")
    Observable<HttpResult<CommonBean>> batchAddCustomer(@Field("token") String token, @Field("customers[]") String[] customers);

    /**
     * 获取地区列表
     */
    @POST("/api/public/regionList")
    Observable<HttpResult<List<AreaInfo>>> getRegionList();

    @FormUrlEncoded
    @POST("/api/inventorygoods/addGoods")
    Observable<HttpResult<CommonBean>> addGoods(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/inventorygoods/saveGoodsInfo")
    Observable<HttpResult<CommonBean>> saveGoodsInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/inventorygoods/deleteGoods")
    Observable<HttpResult<CommonBean>> deleteGoods(@Field("token") String token, @Field("id") int id);

    /**
     * Unlike the other FieldMap calls, values here are Strings, so callers convert numbers before
     * putting them in the map.
     */
    @FormUrlEncoded
    @POST("/api/inventoryorder/setOrderPay")
    Observable<HttpResult<Void>> setOrderPay(@FieldMap Map<String, String> params);
}
