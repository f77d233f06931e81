package com.telrinia.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Immersive status bar: the window draws under a transparent status bar, and top views get the
 * status bar's height as extra top padding so their content stays below it.
 */
class StatusBarUtil {
    companion object {

        /** 沉浸式状态栏 */
        fun immersive(activity: Activity) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val decor = window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        /**
         * Adds the status bar height to the view's top padding; a view of fixed height grows by the
         * same amount so its content keeps its room. A null view is skipped.
         */
        fun setPaddingSmart(context: Context, view: View?) {
            if (view == null) return
            val height = getStatusBarHeight(context)
            val lp = view.layoutParams
            if (lp != null && lp.height > 0) {
                lp.height += height
                view.layoutParams = lp
            }
            view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        }

        private fun getStatusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
