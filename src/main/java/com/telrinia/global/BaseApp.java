/*
 * Application subclass that keeps login flag, token and city in static fields backed by
 * PrefereUtils. After the first load, reads come from memory, and writes go to both memory and
 * preferences. onCreate has to run first: it records the instance that getContext returns, loads
 * the flag and token, and starts push, share and OCR setup. saveUserInfo and loginOut keep the
 * push alias in step with the session.
 */
package com.telrinia.global;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.telrinia.core.ActivitysManager;
import com.telrinia.jpush.JPushUtil;
import com.telrinia.ocr.RecognizeService;
import com.telrinia.share.ShareInterface;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.util.PrefereUtils;

public class BaseApp extends MultiDexApplication {

    private static BaseApp sBaseApp;
    private static boolean sLogin;
    private static String sToken;
    private static String city;
    private static String city_id;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first instance is kept; getContext returns null until onCreate has run.
        if (sBaseApp == null) {
            sBaseApp = this;
        }
        sLogin = PrefereUtils.getInstance().isLogin();
        sToken = PrefereUtils.getInstance().getToken();
        JPushUtil.initJPush(this);
        ShareInterface.init(this);
        RecognizeService.initAccessToken(this);
    }

    public static Context getContext() {
        return sBaseApp;
    }

    /** 是否已登录 */
    public static boolean isLogin() {
        // Needs both the saved flag and a non-empty token, so a flag left true with an empty token
        // still counts as logged out.
        return sLogin && !TextUtils.isEmpty(sToken);
    }

    /** 退出登录 */
    public static void loginOut() {
        // The assignment inside the call clears the memory copy and persists the same value in one
        // step.
        PrefereUtils.getInstance().fixLoginStatus(sLogin = false);
        PrefereUtils.getInstance().saveToken(sToken = "");
        PrefereUtils.getInstance().saveLastPhone("");
        PrefereUtils.getInstance().savePassword("");

        JPushUtil.stopPush(BaseApp.getContext().getApplicationContext());
        // Closes every tracked activity, then starts login as a new task, because the application
        // context has no task of its own.
        ActivitysManager.getInstance().killAllActivity();
        Intent i = new Intent(getContext(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }

    /** 获取城市信息 */
    public static String getCity() {
        // An empty value means nothing is cached yet, so it falls back to preferences and caches
        // whatever comes back.
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        return city = PrefereUtils.getInstance().getCity();
    }

    /** 城市信息 */
    public static void saveCity(String city) {
        PrefereUtils.getInstance().saveCity(BaseApp.city = city);
        // Changing the city clears the stored id, so getCityId returns "0" until saveCityId is
        // called.
        PrefereUtils.getInstance().saveCityId(city_id = "");
    }

    public static String getCityId() {
        if (TextUtils.isEmpty(city_id)) {
            city_id = PrefereUtils.getInstance().getCityId();
        }
        if (!TextUtils.isEmpty(city_id)) {
            return city_id;
        }
        // Returned when neither memory nor preferences hold an id.
        return "0";
    }

    public static void saveCityId(String cityId) {
        PrefereUtils.getInstance().saveCityId(city_id = cityId);
    }

    /** 获取token */
    public static String getToken() {
        if (!TextUtils.isEmpty(sToken)) {
            return sToken;
        }
        return sToken = PrefereUtils.getInstance().getToken();
    }

    /** 登录本地信息 */
    public static void saveToken(String token) {
        PrefereUtils.getInstance().saveToken(sToken = token);
    }

    /** 返回首页 */
    public static void backHome() {
        ActivitysManager.getInstance().backHome();
    }

    /** 保存用户信息 */
    public static void saveUserInfo(String phone, String pass, String token) {
        PrefereUtils.getInstance().saveLastPhone(phone);
        PrefereUtils.getInstance().savePassword(pass);
        // The token is stored before the flag turns true, so isLogin never sees the flag without a
        // token on this thread.
        saveToken(token);
        PrefereUtils.getInstance().fixLoginStatus(sLogin = true);
        // 推送别名为登录手机号
        JPushUtil.startPush(getContext().getApplicationContext(), phone);
    }
}
