/*
 * Declares Retrofit 1 endpoints for the signed-in user's profile, addresses, bank cards and shop
 * application, and for the server configuration. Each method is asynchronous: it returns nothing
 * and answers through its Callback, whose Result carries the server's code, message and data. Most
 * calls pass their fields one by one, while the bank calls take a whole field map built by the
 * caller.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.GoodsUnit;
import com.telrinia.bean.user.AddressInfo;
import com.telrinia.bean.user.BankInfo;
import com.telrinia.bean.user.ShareInfo;
import com.telrinia.bean.user.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The signed-in user's account, addresses, bank cards and the server's configuration. Every call
 * is form-encoded and identifies the user by the token field.
 */
public interface UserApi {

    /**
     * There is no user id field; the token alone selects whose profile comes back.
     */
    @FormUrlEncoded
    @POST("/api/user/getUserInfo")
    void getUserInfo(@Field("token") String token,
                     Callback<Result<UserInfo>> callback);

    /**
     * Server configuration: goods units, delivery times, free-shipping threshold, freight and the
     * newest android version code.
     */
    @FormUrlEncoded
    @POST("/api/public/getConfig")
    void getGoodsUnit(@Field("token") String token,
                      Callback<Result<GoodsUnit>> callback);

    /**
     * As with getUserInfo, the token alone decides whose share data is returned.
     */
    @FormUrlEncoded
    @POST("/api/user/getShareInfo")
    void getShareInfo(@Field("token") String token,
                      Callback<Result<ShareInfo>> callback);

    /**
     * Result<Void> replies carry no data, so success is read from the code alone; the same holds
     * for every Void call here.
     */
    @FormUrlEncoded
    @POST("/api/user/setAvatar")
    void setUserAvatar(@Field("token") String token,
                       @Field("avatar") String avatar,
                       Callback<Result<Void>> callback);

    /**
     * Only the new nickname is sent and the reply holds no user data, so a screen that shows the
     * nickname must update itself or call getUserInfo again.
     */
    @FormUrlEncoded
    @POST("/api/user/setNickname")
    void setUserNickName(@Field("token") String token,
                         @Field("user_nickname") String nickname,
                         Callback<Result<Void>> callback);

    /** sex: 0 unknown, 1 male, 2 female. */
    @FormUrlEncoded
    @POST("/api/user/setSex")
    void setUserSex(@Field("token") String token,
                    @Field("sex") int sex,
                    Callback<Result<Void>> callback);

    /**
     * The whole address list arrives at once as a plain List, with no Page wrapper and no paging
     * fields.
     */
    @FormUrlEncoded
    @POST("/api/address/getList")
    void getUserAddressList(@Field("token") String token,
                            Callback<Result<List<AddressInfo>>> callback);

    /**
     * province, city and area are numeric region ids, in the form AreaInfo holds them; is_default
     * is sent as an int flag.
     */
    @FormUrlEncoded
    @POST("/api/address/add")
    void addAddress(@Field("token") String token,
                    @Field("province") int province,
                    @Field("city") int city,
                    @Field("area") int area,
                    @Field("address") String address,
                    @Field("consignee") String consignee,
                    @Field("mobile") String mobile,
                    @Field("is_default") int isDefault,
                    Callback<Result<Void>> callback);

    /**
     * The signature requires every field, so an edit sends all of them along with id, including
     * the ones the user left unchanged.
     */
    @FormUrlEncoded
    @POST("/api/address/edit")
    void editAddress(@Field("token") String token,
                     @Field("id") int id,
                     @Field("province") int province,
                     @Field("city") int city,
                     @Field("area") int area,
                     @Field("address") String address,
                     @Field("consignee") String consignee,
                     @Field("mobile") String mobile,
                     @Field("is_default") int isDefault,
                     Callback<Result<Void>> callback);

    /**
     * Unlike the address list, this reply comes wrapped in a Page, and every form key, the token
     * included, must be put in the caller's map.
     */
    @FormUrlEncoded
    @POST("/api/user/getBankList")
    void getBankList(@FieldMap Map<String, String> params,
                     Callback<Result<Page<BankInfo>>> callback);

    /** Adds a bank card for withdrawals. */
    @FormUrlEncoded
    @POST("/api/user/addBank")
    void addBank(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    /** Applies for a shop; the seller's shop is then reviewed. */
    @FormUrlEncoded
    @POST("/api/shop/createshop")
    void createshop(@Field("token") String token,
                    @Field("contact") String contact,
                    @Field("mobile") String mobile,
                    @Field("shop_name") String shopName,
                    @Field("province") int province,
                    @Field("city") int city,
                    @Field("area") int area,
                    @Field("address") String address,
                    @Field("longitude") double longitude,
                    @Field("latitude") double latitude,
                    @Field("shop_type") String shopType,
                    @Field("market_id") String marketId,
                    @Field("license_pic") String licensePic,
                    @Field("idcard_pic") String idcardPic,
                    @Field("pic") String pic,
                    Callback<Result<Void>> callback);
}
