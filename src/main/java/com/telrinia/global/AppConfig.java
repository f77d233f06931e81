/*
 * Holds app-wide constants and mutable static settings: the server endpoint, HTTP cache size and
 * timeouts, and a helper that turns relative image paths into full URLs.
 */
package com.telrinia.global;

import android.text.TextUtils;

import com.telrinia.bean.goods.GoodsUnit;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static GoodsUnit config;


    public static String BLEINFO;

    public static boolean hasGotToken;

    public static final String YINSI = "http://app.shop.example/yinsi.html";

    public static final String RESPONSE_CACHE = "rcache";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final long RESPONSE_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Milliseconds: 30 * 1000 is 30 seconds.
     */
    public static final long HTTP_READ_TIMEOUT = 30 * 1000;
    public static final long HTTP_CONNECT_TIMEOUT = 30 * 1000;
    public static String ENDPOINT = "http://app.shop.example/";

    public static String getImageUrl(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return "";
        }
        if (!imgPath.startsWith("http://"))
            return ENDPOINT + imgPath;
        else
            return imgPath;
    }
}
