/*
 * Converts dp to pixels by delegating to ScreenUtil.dp2px.
 */
package com.telrinia.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }
}
