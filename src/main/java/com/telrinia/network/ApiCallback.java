/*
 * Base Retrofit 1 callback that unwraps the server's Result envelope. For a non-null body it posts
 * a LOADING_SUCCESS UIEvent on the default EventBus, then passes an ok result's payload to
 * onApiSuccess and any other result to onApiError. Subclasses implement only onApiSuccess. A null
 * body shows an error toast, and a transport failure is only logged.
 */
package com.telrinia.network;

import com.telrinia.bean.base.Result;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ApiCallback<T> implements Callback<Result<T>> {

    private static final String TAG = "ApiCallback";

    @Override
    public void success(Result<T> data, Response response) {
        // A null body returns before the EventBus post, so nothing waiting for LOADING_SUCCESS
        // hears about this response.
        if (data == null) {
            // 成功的回调，但数据是空，服务器异常。
            Toasty.error(BaseApp.getContext(), "网络加载出错了~~").show();
            return;
        }

        // The post happens before isOk is checked, so a server-side error result still signals
        // that loading finished.
        EventBus.getDefault().post(new UIEvent(UIEvent.LOADING_SUCCESS));
        try {
            if (data.isOk()) {
                onApiSuccess(data.getData());
            } else {
                onApiError(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        LogUtils.e(TAG, "加载失败：url--->" + retrofitError.getUrl() + ". error--->" + retrofitError.getMessage());
    }

    public abstract void onApiSuccess(T data);

    /**
     * Default error handling that subclasses may override: an expired login triggers
     * BaseApp.loginOut first, and then the server message is shown as a toast.
     */
    public void onApiError(Result data) {
        // 判断是否过期
        if (data.isAuthTimeOut()) {
            BaseApp.loginOut();
        }
        if(data.getMessage().equals("token不能为空")){
        	Toasty.error(BaseApp.getContext(), "请先登录").show();
        }else{
        	Toasty.error(BaseApp.getContext(), data.getMessage()).show();
        }
    }
}
