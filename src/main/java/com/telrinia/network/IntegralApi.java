/*
 * Declares the sign-in and points endpoints as Retrofit form POSTs, each delivering its parsed
 * Result asynchronously through a Callback. Five of the seven calls send only the token field.
 * signList and getIntegralList instead forward a map the caller builds.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.user.IntegralInfo;
import com.telrinia.bean.user.IntegralLotteryInfo;
import com.telrinia.bean.user.IntegralRule;
import com.telrinia.bean.user.Lottery;
import com.telrinia.bean.user.SignInfo;
import com.telrinia.bean.user.SignResult;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface IntegralApi {
    @FormUrlEncoded
    @POST("/api/user/signIn")
    void signIn(@Field("token") String token, Callback<Result<SignResult>> callback);

    /**
     * The reply is a plain List of String rather than beans, so turning each entry into a date or
     * flag is left to the caller.
     */
    @FormUrlEncoded
    @POST("/api/user/signList")
    void signList(@FieldMap Map<String, String> params, Callback<Result<List<String>>> callback);

    @FormUrlEncoded
    @POST("/api/integral/getIntegralList")
    void getIntegralList(@FieldMap Map<String, String> params, Callback<Result<Page<IntegralInfo>>> callback);

    @FormUrlEncoded
    @POST("/api/integral/getIntegralLottery")
    void getIntegralLottery(@Field("token") String token, Callback<Result<List<IntegralLotteryInfo>>> callback);

    /**
     * The Callback parameter is named signInfo, but it is an ordinary callback. Retrofit only
     * needs it to be the last parameter.
     */
    @FormUrlEncoded
    @POST("/api/integral/getMyIntegral")
    void getMyIntegral(@Field("token") String token, Callback<Result<SignInfo>> signInfo);

    @FormUrlEncoded
    @POST("/api/integral/lottery")
    void lottery(@Field("token") String token, Callback<Result<Lottery>> lottery);

    @FormUrlEncoded
    @POST("/api/integral/getRules")
    void getRule(@Field("token") String token, Callback<Result<IntegralRule>> callback);

}
