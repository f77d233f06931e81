/*
 * Declares the message-centre endpoints. All four take their form fields from a caller-built map
 * and report asynchronously through a Callback carrying the parsed Result.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.msg.MessageDetail;
import com.telrinia.bean.msg.NewMessageResult;
import com.telrinia.bean.msg.UnreadMessage;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface MessageApi {
    @FormUrlEncoded
    @POST("/api/message/getNewMessageNum")
    void getNewMessageNum(@FieldMap Map<String, String> params, Callback<Result<UnreadMessage>> callback);

    @FormUrlEncoded
    @POST("/api/message/getNewMessage")
    void getNewMessage(@FieldMap Map<String, String> params, Callback<Result<NewMessageResult>> callback);    //消息中心系统消息

    /**
     * getMessageByType and getMessageInfo both parse into MessageDetail, so a list item and the
     * single-message view share one class.
     */
    @FormUrlEncoded
    @POST("/api/message/getMessageByType")
    void getMessageByType(@FieldMap Map<String, String> params, Callback<Result<Page<MessageDetail>>> callback);    //消息中心话题消息

    @FormUrlEncoded
    @POST("/api/message/getMessageInfo")
    void getMessageInfo(@FieldMap Map<String, String> params, Callback<Result<MessageDetail>> callback);    //消息详情
}
