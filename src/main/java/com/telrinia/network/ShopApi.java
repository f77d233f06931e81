/*
 * Declares shop endpoints as asynchronous Retrofit POSTs: shop lists and details, statements,
 * profile and category updates, favourites, goods counts and shop level. Lookups mostly forward a
 * caller-built map. The update calls pair a token field with arrays that expand into repeated []
 * form fields. updateShopInfo mixes an explicit token @Field with a @FieldMap, so a map entry
 * keyed token would add a second token field. getShopType, getContract and shoplevel_list send no
 * fields and so have no @FormUrlEncoded.
 */
package com.telrinia.network;

import com.telrinia.bean.MarketShopBean;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.GoodsCategory;
import com.telrinia.bean.goods.RecomShopGoods;
import com.telrinia.bean.shop.ShopCollect;
import com.telrinia.bean.shop.ShopContract;
import com.telrinia.bean.shop.ShopGoodsStatistics;
import com.telrinia.bean.shop.ShopId;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.bean.shop.ShopLevelData;
import com.telrinia.bean.shop.ShopStatement;
import com.telrinia.bean.shop.ShopStatementDetail;
import com.telrinia.bean.shop.ShopVipOrder;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ShopApi {
    /**
     * The Page holds the nested MarketShopBean.DataBeanX.DataBean class, not MarketShopBean
     * itself. Callers must use that inner type.
     */
    @FormUrlEncoded
    @POST("/api/shop/getshoplist")
    void getShopList(@FieldMap Map<String, String> params, Callback<Result<Page<MarketShopBean.DataBeanX.DataBean>>> result);

    //店铺列表(获取不同tag店铺)
    @FormUrlEncoded
    @POST("/api/shop/getRecommendShop")
    void getRecommendShop(@FieldMap Map<String, String> params,
                          Callback<Result<Page<RecomShopGoods>>> callback);

    //查户信息
    @FormUrlEncoded
    @POST("/api/shop/getshopinfo")
    void getShopInfo(@FieldMap Map<String, String> params, Callback<Result<ShopInfo>> callback);

    /**
     * Sends no fields and receives a bare list of strings.
     */
    @POST("/api/shop/getShopType")
    void getShopType(Callback<Result<List<String>>> callback);

    /**
     * shop_id is sent as decimal text. The path sits under /api/category, the same prefix the
     * category calls in GoodsApi use.
     */
    @FormUrlEncoded
    @POST("/api/category/getShopCategoryList")
    void getShopCategoryList(@Field("shop_id") int shop_id, Callback<Result<List<GoodsCategory>>> result);

    //店铺流水列表
    @FormUrlEncoded
    @POST("/api/shop/getShopStatementList")
    void getShopStatementList(@FieldMap Map<String, String> params, Callback<Result<Page<ShopStatement>>> callback);

    //店铺流水详情
    @FormUrlEncoded
    @POST("/api/shop/getShopStatementInfo")
    void getShopStatementInfo(@FieldMap Map<String, String> params, Callback<Result<ShopStatementDetail>> callback);

    /**
     * 入驻申请
     */
    @FormUrlEncoded
    @POST("/api/shop/updateShopInfo")
    void updateShopInfo(@Field("token") String token, @FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * 店铺分类选择接口
     */
    @FormUrlEncoded
    @POST("/api/shop/updateShopCategory")
    void updateShopCategory(@Field("token") String token, @Field("category_ids[]") String[] category_ids, Callback<Result<Void>> callback);

    /**
     * 修改品牌分类选择接口
     */
    @FormUrlEncoded
    @POST("/api/shop/updateShopBrands")
    void updateShopBrands(@Field("token") String token, @Field("brand_ids[]") String[] brand_ids, Callback<Result<Void>> callback);


    /**
     * 修改车型分类选择接口
     */
    @FormUrlEncoded
    @POST("/api/shop/updateShopCartype")
    void updateShopCartype(@Field("token") String token, @Field("car_types[]") String[] car_types, Callback<Result<Void>> callback);


    /**
     * 店铺名称检测接口
     */
    @FormUrlEncoded
    @POST("/api/shop/checkShopName")
    void checkShopName(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /**
     * Has no form annotation because no fields are sent. The whole reply is one ShopContract
     * inside Result.
     */
    @POST("/api/shop/getContract")
    void getContract(Callback<Result<ShopContract>> responseCallback);

    /**
     * page is an int here, unlike the String page in GoodsApi.getCollcetList. Both end up as the
     * same decimal text.
     */
    @FormUrlEncoded
    @POST("/api/shop/getCollcetList")
    void getCollcetList(@Field("token") String token, @Field("page") int page, Callback<Result<Page<ShopCollect>>> callback);

    /**
     * GoodsApi.collect sends goods_id, while this posts shop_id. Both return Result<Void>.
     */
    @FormUrlEncoded
    @POST("/api/shop/collect")
    void collect(@Field("token") String token, @Field("shop_id") int shop_id, Callback<Result<Void>> callback);


    /**
     * Map in, a single ShopId out. Which shop is resolved depends on the keys the caller supplies.
     */
    @FormUrlEncoded
    @POST("/api/shop/getShopId")
    void getShopId(@FieldMap Map<String, String> params,
                   Callback<Result<ShopId>> callback);

    //获取店铺level列表
    @POST("/api/shop/shoplevel_list")
    void shoplevel_list(Callback<Result<ShopLevelData>> callback);

    //获取店铺商品统计
    @FormUrlEncoded
    @POST("/api/shop/getTotalGoods")
    void getTotalGoods(@Field("token") String token,
                       Callback<Result<List<ShopGoodsStatistics>>> callback
    );

    //设置店铺level
    @FormUrlEncoded
    @POST("/api/shop/setShopLevel")
    void setShopLevel(@Field("token") String token,
                      @Field("has_technical") int has_technical,
                      @Field("shop_level") int shop_level,
                      Callback<Result<ShopVipOrder>> callback
    );
    //获取我的店铺
    @FormUrlEncoded
    @POST("/api/shop/getMyShop")
    void getMyShop(@Field("token") String token, Callback<Result<ShopInfo>> callback);

}
