package com.telrinia.util;

import android.os.Looper;
import android.widget.Toast;

import com.telrinia.VALUE;
import com.telrinia.global.BaseApp;

public class ToastUtil {
    /** Short toast over the application context; calls off the main thread are posted to it. */
    public static void show(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            VALUE.INSTANCE.getHandler().post(() -> show(msg));
            return;
        }
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
