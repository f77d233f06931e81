/*
 * Holds one Handler on the main looper, which uiThread uses to post work.
 */
package com.telrinia

import android.os.Handler
import android.os.Looper

object VALUE { //val静态常量
    val handler : Handler = Handler(Looper.getMainLooper())
}
