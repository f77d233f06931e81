/*
 * Declares the goods, category, car-model and shop-goods endpoints as a Retrofit interface. Each
 * method becomes an asynchronous POST to its annotated path, with a body built from the @Field or
 * @FieldMap arguments. No method returns a value: the call returns at once, and the parsed reply
 * or error arrives later through the Callback. Most replies are a Result holding a single bean, a
 * List or a Page. getcarseries and getcarstyles instead parse straight into their own response
 * classes. The methods share no state and need no order of calls.
 */
package com.telrinia.network;

import com.telrinia.bean.CarSeriesResponse;
import com.telrinia.bean.CarStylesResponse;
import com.telrinia.bean.ClassifyBean;
import com.telrinia.bean.NewsBean;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.CarBrand;
import com.telrinia.bean.goods.GoodsBrand;
import com.telrinia.bean.goods.GoodsCategory;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.RecomShopGoods;
import com.telrinia.bean.goods.SimpleGoodsInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface GoodsApi {

    /**
     * Every entry in params becomes one form field, so the map alone decides which keys the server
     * sees. The reply is a single GoodsInfo inside Result.
     */
    @FormUrlEncoded
    @POST("/api/goods/getGoodsInfo")
    void getGoodsInfo(@FieldMap Map<String, String> params, Callback<Result<GoodsInfo>> callback);

    /**
     * parent_id is written as decimal text, so 0 goes out as parent_id=0. getCategoryList2 and
     * getcategorylistKeyWord post to this same path but read the reply into other types.
     */
    @FormUrlEncoded
    @POST("/api/category/getCategoryList")
    void getCategoryList(@Field("parent_id") int parent_id, Callback<Result<List<GoodsCategory>>> callback);


    @POST("/api/Category/getCategory")
    void getCategory( Callback<Result<List<ClassifyBean.DataBean>>> callback);

    /**
     * 根据关键词，获取车品牌列表
     *
     * @param keyword   搜索关键词
     * @param callback
     */
    @FormUrlEncoded
    @POST("/api/goods/getcarbrands")
    void getCarBrands(@Field("keyword") String keyword,
                      Callback<Result<List<CarBrand>>> callback);

    /**
     * 根据品牌ID，获取车系列表
     * @param token
     * @param brand_id  品牌ID
     */
    @FormUrlEncoded
    @POST("/api/goods/getcarseries")
    void getcarseries(@Field("token") String token,
                      @Field("brand_id") String brand_id,
                      Callback<CarSeriesResponse> callback);

    /**
     *  根据车系列id，获取所有车型
     * @param token
     * @param serie_id
     * @param callback
     */
    @FormUrlEncoded
    @POST("/api/goods/getcarstyles")
    void getcarstyles(@Field("token") String token,
                      @Field("serie_id") String serie_id,
                      Callback<CarStylesResponse> callback
    );


    /**
     * The map goes straight into the body, and the reply is one page of SimpleGoodsInfo.
     * getTcGoodsList, getLike, getNewGoodsList, getShopGoodsList and both getCollcetList variants
     * share this exact reply type, so one callback class can serve them all.
     */
    @FormUrlEncoded
    @POST("/api/goods/getGoodsList")
    void getGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);


    /**
     * is_recommend is sent as decimal text. The reply reuses the nested
     * ClassifyBean.DataBean.ChildBean type rather than GoodsCategory.
     */
    @FormUrlEncoded
    @POST("/api/category/getRecommendcategory") //获取推荐分类
    void getRecommendCategory(@Field("is_recommend") int is_recommend, Callback<Result<List<ClassifyBean.DataBean.ChildBean>>> callback);


    /**
     * Same contract as getGoodsList, a map in and a Page of SimpleGoodsInfo out, but against a
     * different path.
     */
    @FormUrlEncoded
    @POST("/api/goods/bzGoodsList") //套餐商品列表
    void getTcGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    @FormUrlEncoded
    @POST("/api/goods/guess_like") //猜你喜欢
    void getLike(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);


    /**
     * Same path and int parent_id as getCategoryList, but the reply is read as
     * ClassifyBean.DataBean items. The caller picks a variant by the bean it needs, and each bean
     * must fit whatever the server returns.
     */
    @FormUrlEncoded
    @POST("/api/category/getCategoryList")
    void getCategoryList2(@Field("parent_id") int parent_id, Callback<Result<List<ClassifyBean.DataBean> >> callback);

    /**
     * 根据关键词获取分类列表
     * @param parent_id
     * @param callback
     */
    @FormUrlEncoded
    @POST("/api/category/getCategoryList")
    void getcategorylistKeyWord(@Field("parent_id") String parent_id,
                                @Field("keyword") String keyword,
                                Callback<Result<List<GoodsCategory>>> callback);
    /**
     *导航分类
     */
    @FormUrlEncoded
    @POST("/api/goods/arrondiCate")
    void navClassify(@Field("arr_id") int arr_id,Callback<Result<List<ClassifyBean.DataBean>>> callback);

    /**
     * 获取政府采购信息列表
     */
    @FormUrlEncoded
    @POST("/api/public/znguanList")
    void znguanList(@FieldMap Map<String, String> params, Callback<Result<Page<NewsBean>>> callback);


    /**
     * 获取推荐商品
     */
    @FormUrlEncoded
    @POST("/api/category/getRecommentShopGoods")
    void getRecommentShopGoods(@FieldMap Map<String, String> params, Callback<Result<List<RecomShopGoods>>>callback);

    /**
     * page is a String here, while ShopApi.getCollcetList takes an int. Both end up as the same
     * text in the form body.
     */
    @FormUrlEncoded
    @POST("/api/goods/getCollcetList")
    void getCollcetList(@Field("token") String token, @Field("page") String page, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    /**
     * The reply is Result<Void>, so the callback gets only what Result itself carries and no
     * payload is parsed.
     */
    @FormUrlEncoded
    @POST("/api/goods/collect")
    void collect(@Field("token") String token, @Field("goods_id") int goods_id, Callback<Result<Void>> callback);


    @FormUrlEncoded
    @POST("/api/goods/getShopGoodsList")
    void getShopGoodsList(@Field("token") String token, @Field("status") String status,
                          @Field("page") int page, @Field("keyword") String keyword, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    //修改价格
    @FormUrlEncoded
    @POST("/api/goods/priceChange")
    void priceChange(@Field("token") String token, @Field("goods_id") int goods_id,
                     @Field("cost_price") String cost_price, @Field("price") String price,
                     Callback<Result<Void>> callback);

    /**
     * Returns the same GoodsInfo type as getGoodsInfo but from a different path, so one detail
     * screen can render either reply.
     */
    @FormUrlEncoded
    @POST("/api/goods/getShopGoodsInfo")
    void getShopGoodsInfo(@FieldMap Map<String, String> params, Callback<Result<GoodsInfo>> callback);

    @FormUrlEncoded
    @POST("/api/goods/getNewGoodsList")
    void getNewGoodsList(@FieldMap Map<String, String> params, Callback<Result<Page<SimpleGoodsInfo>>> callback);

    /**
     * Wire keys come from the annotations, not the parameter names: goods_galley is sent as
     * goods_gallery[], citys as city[], and goods_sepc as goods_spec. Each array becomes one field
     * per element under its key, so a two-entry gallery {a, b} sends
     * goods_gallery[]=a&goods_gallery[]=b. An empty array adds nothing, and a null string or array
     * is omitted. cid is the only int, so it is always present. Retrofit requires the Callback to
     * stay the last parameter.
     */
    @FormUrlEncoded
    @POST("/api/goods/addGoods")
    void addGoods(@Field("token") String token, @Field("goods_id") String goods_id,
                  @Field("goods_gallery[]") String[] goods_galley,
                  @Field("goods_name") String goods_name,
                  @Field("alias_name") String alias_name,
                  @Field("biaozhun") String biaozhun,
                  @Field("shoumai") String shoumai,
                  @Field("packet_num") String packet_num,
                  @Field("xiangou") String xiangou,
                  @Field("goods_content") String goods_content,
                  @Field("cid") int cid,
                  @Field("brand_id") String brand_id,
                  @Field("brand_name") String brand_name,
                  @Field("city[]") String[] citys,
                  @Field("unit") String unit,
                  @Field("stock") String stock,
                  @Field("packet_unit") String packet_unit,
                  @Field("carstyles_arr") String[] carstyles_arr,
                  @Field("freight") String freight,
                  @Field("price") String price,
                  @Field("min_sellnum") String min_sellnum,
                  @Field("increase") String increase,
                  @Field("goods_spec") String goods_sepc,
                  @Field("video_url") String video_url,
                  @Field("video_thumbnail") String video_thumbnails,
                  @Field("search_keyword") String search_keyword,
                  @Field("cost_price") String cost_price, Callback<Result<Void>> callback);

    @FormUrlEncoded
    @POST("/api/goods/deleteGoods")
    void deleteGoods(@Field("token") String token, @Field("goods_id") int goods_id, Callback<Result<Void>> callback);

    /**
     * xiangou and cuxiao_price travel as the caller's strings, with no numeric check on the
     * client. goods_id is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("/api/goods/setCuxiao")
    void setCuxiao(@Field("token") String token, @Field("goods_id") int goods_id,
                   @Field("xiangou") String xiangou,
                   @Field("cuxiao_price") String cuxiao_price,
                   Callback<Result<Void>> callback);

    /**
     * Sends only token and goods_id, so the goods id alone picks what to clear.
     */
    @FormUrlEncoded
    @POST("/api/goods/cancelCuxiao")
    void cancelCuxiao(@Field("token") String token, @Field("goods_id") int goods_id,
                      Callback<Result<Void>> callback);

    /**
     * The int[] is expanded to one goods_ids[] field per id. With {3, 7} and status 1, a single
     * request carries goods_ids[]=3, goods_ids[]=7 and status=1.
     */
    @FormUrlEncoded
    @POST("/api/goods/setGoodsStatus")
    void setGoodsStatus(@Field("token") String token, @Field("goods_ids[]") int[] goods_ids, @Field("status") int status, Callback<Result<Void>> callback);

    //获取品牌
    @FormUrlEncoded
    @POST("/api/goods/getbrands")
    void getGoodsBrands(@Field("keyword") String keyword, Callback<Result<List<GoodsBrand>>> callback);
}
