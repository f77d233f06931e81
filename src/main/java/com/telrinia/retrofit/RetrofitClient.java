/*
 * Hands out Rx-enabled Retrofit 2 APIs through one eagerly created instance.
 */
package com.telrinia.retrofit;

import com.telrinia.core.AppContext;
import com.telrinia.global.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 简述：Retrofit 2 客户端, on AppConfig.ENDPOINT and the app's shared OkHttpClient.
 */
public final class RetrofitClient {

    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /** The Rx API on the endpoint set now. */
    public Api createApi() {
        // A new Retrofit is built on each call. Retrofit 2 rejects a base URL without a trailing
        // slash, and an Api that a caller keeps stays on the endpoint it was built with.
        return new Retrofit.Builder()
                .baseUrl(AppConfig.ENDPOINT)
                .client(AppContext.getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
