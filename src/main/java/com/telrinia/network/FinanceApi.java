/*
 * Retrofit 1 declarations for finance records, order money totals and withdrawal applications. All
 * of them are form-encoded POSTs whose answers arrive through Result-wrapped callbacks.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.finance.FinanceResult;
import com.telrinia.bean.finance.OrderMoney;
import com.telrinia.bean.user.WithdrawList;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface FinanceApi {

    // 获取财务记录
    @FormUrlEncoded
    @POST("/api/finance/getList")
    void getList(@FieldMap Map<String, String> params,
                 Callback<Result<Page<FinanceResult>>> callback);

    // 订单金额
    @FormUrlEncoded
    @POST("/api/finance/orderMoney")
    void orderMoney(@Field("token") String token,
                    Callback<Result<OrderMoney>> callback);

    // 提现申请记录
    @FormUrlEncoded
    @POST("/api/withdraw/getApplyList")
    void getApplyList(@FieldMap Map<String, String> params,
                      Callback<Result<Page<WithdrawList>>> callback);

    // 添加提现申请
    @FormUrlEncoded
    @POST("/api/withdraw/addApply")
    void addApply(@FieldMap Map<String, String> params,
                  Callback<Result<Void>> callback);
}
