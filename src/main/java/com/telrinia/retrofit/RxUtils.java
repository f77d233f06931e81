/*
 * Shared thread switch for Rx API calls, applied with compose.
 */
package com.telrinia.retrofit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 简述：请求在 io 线程, 结果回到主线程
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> io_main() {
        // subscribeOn moves the subscription, and so the request, wherever it sits in the chain.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
