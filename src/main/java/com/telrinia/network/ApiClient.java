/*
 * Static entry point for the network layer. Each getter asks AppContext.createRequestApi for an
 * implementation of one Retrofit service interface. Helper methods turn parameter arrays and lists
 * into the maps, JSON strings and comma lists that those interfaces send as form fields.
 */
package com.telrinia.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telrinia.core.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient {

    /**
     * The getters keep no reference themselves, and each call delegates to AppContext again.
     */
    public static GoodsApi getGoodsApi() {
        return AppContext.createRequestApi(GoodsApi.class);
    }

    public static PublicApi getPublicApi() {
        return AppContext.createRequestApi(PublicApi.class);
    }

    public static HomeApi getHomeApi() {
        return AppContext.createRequestApi(HomeApi.class);
    }

    public static UserApi getUserApi() {
        return AppContext.createRequestApi(UserApi.class);
    }

    public static ShopApi getShopApi() {
        return AppContext.createRequestApi(ShopApi.class);
    }

    public static IntegralApi getIntegralApi() {
        return AppContext.createRequestApi(IntegralApi.class);
    }

    public static EvaluateApi getEvaluateApi() {
        return AppContext.createRequestApi(EvaluateApi.class);
    }

    public static OrderApi getOrderApi() {
        return AppContext.createRequestApi(OrderApi.class);
    }

    public static CartApi getCartApi() {
        return AppContext.createRequestApi(CartApi.class);
    }

    public static FinanceApi getFinanceApi() {
        return AppContext.createRequestApi(FinanceApi.class);
    }

    public static MessageApi getMessageApi() {
        return AppContext.createRequestApi(MessageApi.class);
    }

    public static UnionApi getUnionApi() {
        return AppContext.createRequestApi(UnionApi.class);
    }

    public static CouponApi getCouponApi() {
        return AppContext.createRequestApi(CouponApi.class);
    }

    /**
     * Each inner array is read as key at index 0 and value at index 1. Pairs whose value is null
     * or empty are dropped, so {{"a","1"},{"b",""}} yields {a=1}. A later duplicate key overwrites
     * an earlier one.
     */
    public static Map<String, String> toMap(String[][] params) {
        Map<String, String> map = new HashMap<>();

        for (String[] pair : params) {
            if (!TextUtils.isEmpty(pair[1]))
                map.put(pair[0], pair[1]);
        }

        return map;
    }

    // Kotlin callers also pass the pairs one by one: toMap(arrayOf("a", "1"), arrayOf("b", "2")).
    public static Map<String, String> toMap(String[] first, String[]... rest) {
        // Puts first at slot 0 and copies rest after it, so toMap(a, b, c) builds {a, b, c} and
        // then gets the same empty-value filtering as the array overload.
        String[][] params = new String[rest.length + 1][];
        params[0] = first;
        System.arraycopy(rest, 0, params, 1, rest.length);
        return toMap(params);
    }

    /**
     * Unlike the String version, this keeps null and empty values. Each key is cast to String, so
     * a non-String key throws ClassCastException.
     */
    public static Map<String, Object> toMap(Object[][] params) {
        Map<String, Object> map = new HashMap<>();

        for (Object[] pair : params) {
            map.put((String) pair[0], pair[1]);
        }

        return map;
    }

    // 数据转json，再转数组
    public static <T> String[] toJsonArray(List<T> list) {
        // Each element is serialized on its own, so a two-item list gives two separate JSON
        // strings rather than one JSON array. The list must not be null.
        String[] dataArr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            dataArr[i] = new Gson().toJson(list.get(i));
        }

        return dataArr;
    }

    // 格式化集合参数
    public static String formatListParams(List<String> params) {
        // Null or empty input gives an empty string; otherwise the items are joined with commas,
        // e.g. [1, 2, 3] becomes "1,2,3".
        if (params == null || params.size() <= 0)
            return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            // The ternary leaves out the separator after the last item, so there is no trailing
            // comma.
            builder.append(params.get(i)).append(i == params.size() - 1 ? "" : ",");
        }

        return builder.toString();
    }
}
