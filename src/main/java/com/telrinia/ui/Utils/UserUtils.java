/*
 * Wraps the public account requests so that every reply, whatever the endpoint, reaches a listener
 * as a success flag, the response and a message text. All four methods share LoginCallback, which
 * turns Retrofit's success and failure into a single load call.
 */
package com.telrinia.ui.Utils;

import com.telrinia.bean.LoginResponse;
import com.telrinia.network.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Login, registration, SMS-code and password-reset requests. The replies are plain LoginResponse
 * objects; code 200 is success and any other code carries the message shown to the user.
 */
public class UserUtils {

    public interface getLoginListener {
        void load(boolean isSuccess, LoginResponse response, String message);
    }

    public interface getRegisterListener {
        void load(boolean isSuccess, LoginResponse response, String message);
    }

    /**
     * @param password the MD5 of the password
     */
    public static void getLoginInfo(String phone, String password, getLoginListener listener) {
        ApiClient.getPublicApi().getlogin(phone, password, new LoginCallback(listener));
    }

    /**
     * @param type "register" or "forgotten"
     */
    public static void getVerifyInfo(String phone, String type, getLoginListener listener) {
        ApiClient.getPublicApi().getVerify(phone, type, new LoginCallback(listener));
    }

    public static void getRegisterInfo(String phone, String password, String code, int cityId, getRegisterListener listener) {
        // listener::load adapts the register listener to getLoginListener, since both load methods
        // take the same parameters.
        ApiClient.getPublicApi().getRegister(phone, password, code, cityId, new LoginCallback(listener::load));
    }

    public static void forgetPwd(String phone, String password, String code, getRegisterListener listener) {
        ApiClient.getPublicApi().forgetpwd(phone, password, code, new LoginCallback(listener::load));
    }

    private static class LoginCallback implements Callback<LoginResponse> {
        private final getLoginListener mListener;

        LoginCallback(getLoginListener listener) {
            mListener = listener;
        }

        @Override
        public void success(LoginResponse loginResponse, Response response) {
            // A successful HTTP call with an empty body still counts as a failure, with a fixed
            // message and no response.
            if (loginResponse == null) {
                mListener.load(false, null, "网络加载出错了~~");
                return;
            }
            // The server's message is passed on for both outcomes; any code other than 200 gives
            // false along with that message.
            mListener.load(loginResponse.getCode() == 200, loginResponse, loginResponse.getMessage());
        }

        @Override
        public void failure(RetrofitError error) {
            // The RetrofitError is dropped, so network, HTTP and conversion errors all show the
            // same text.
            mListener.load(false, null, "网络连接失败，请稍后重试");
        }
    }
}
