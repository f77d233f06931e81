/*
 * Declares login, verification-code, registration, upload-info, area and feedback endpoints as
 * asynchronous Retrofit form POSTs. verifylogin, getlogin, getVerify, getRegister and forgetpwd
 * all parse straight into LoginResponse rather than a Result wrapper, so one callback class can
 * handle every account reply. The remaining calls return Result-wrapped types.
 */
package com.telrinia.network;

import com.telrinia.bean.AreaId;
import com.telrinia.bean.AreaListInfo;
import com.telrinia.bean.Feedback;
import com.telrinia.bean.LoginResponse;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.file.QiniuUplodaInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PublicApi {

    /**
     * 手机号验证码登录
     *@param mobile
     * @param code
     * @param callback
     */
    @FormUrlEncoded
    @POST("/api/public/verifylogin")
    void verifylogin(@Field("mobile") String mobile, @Field("code") String code, Callback<LoginResponse> callback);

    /**
     * 手机号登录
     * @param mobile
     * @param password
     * @param callback
     */
    @FormUrlEncoded
    @POST("/api/public/login")
    void getlogin(@Field("mobile") String mobile, @Field("password") String password, Callback<LoginResponse> callback);

    /***
     * 获取验证码
     * @param mobile
     */
    @FormUrlEncoded
    @POST("/api/public/sendsms")
    void getVerify(@Field("mobile") String mobile, @Field("type") String type, Callback<LoginResponse> callback);


    /**
     * area_id is an int and is always sent, for example area_id=0. The three string fields drop
     * out of the body when null.
     */
    @FormUrlEncoded
    @POST("/api/public/register")
    void getRegister(@Field("mobile") String mobile,@Field("password")
    String password,@Field("code")
    String code,@Field("area_id")
    int area_id, Callback<LoginResponse> callback);


    /**
     * Sends only the token field. The reply is parsed into QiniuUplodaInfo inside Result.
     */
    @FormUrlEncoded
    @POST("/api/file/getQiniuUploadInfo")
    void getQiniuUploadInfo(@Field("token") String token, Callback<Result<QiniuUplodaInfo>> callback);
    /**
     * 忘记密码
     * @param mobile
     * @param password
     * @param code  验证码
     */
    @FormUrlEncoded
    @POST("/api/public/forgetpwd")
    void forgetpwd(@Field("mobile") String mobile, @Field("password") String password
    , @Field("code") String code, Callback<LoginResponse> callback);

    //获取地区列表
    @FormUrlEncoded
    @POST("/api/public/getArea")
    void getArea(@Field("pid") int pid, Callback<Result<List<AreaListInfo>>> result);

    //根据市获取id
    @FormUrlEncoded
    @POST("/api/public/getAreaId")
    void getAreaId(@Field("city") String city, Callback<Result<AreaId>> result);


    /**
     * addFeedback and getFeedbackList both take their fields from a map. The first returns no
     * payload and the second a Page of Feedback.
     */
    @FormUrlEncoded
    @POST("/api/feedback/addFeedback")
    void addFeedback(@FieldMap Map<String, String> params, Callback<Result<Void>> callback);

    @FormUrlEncoded
    @POST("/api/feedback/getlist")
    void getFeedbackList(@FieldMap Map<String, String> params, Callback<Result<Page<Feedback>>> callback);
}
