/*
 * Small helpers for activities and views: posting work to the main thread, checking permissions,
 * validating input with a toast, wiring clicks and setting a left drawable.
 */
package com.telrinia

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.hzh.fast.permission.FastPermission

/**
 * The work is always posted to the main looper, even on the main thread, so it runs after the
 * current message and never inline.
 */
fun Any.uiThread(delay:Long = 0,f: () -> Unit) {
    VALUE.handler.postDelayed(f,delay)
}
/**
 * Returns true for an empty array and stops at the first permission that is not granted.
 */
fun Activity.isAccept(permissions:Array<String>):Boolean{
    for (p in permissions){
        if (!FastPermission.isAccept(this, p)) {
           return false
        }
    }
    return true
}
fun Int.accessId(tips:String):Int?{//带accessId为检查条件，null不通过
   // -1 marks "not chosen": 5.accessId("x") returns 5, while -1 shows the toast and gives null.
   return if (this== -1) {
        ToastUtils.showShort(tips)
        null
    } else this
}
fun String.access(tips:String,length:Int=1):String?{//带access为检查条件，null不通过
    // For example, "ab".access("tip", 3) shows the toast and returns null because 2 < 3.
    return if (this.length<length) {
        ToastUtils.showShort(tips)
        null
    } else this
}
fun String.isempty(length:Int=1):String?{//带is为判空，非空则返回，空则null
    return if (this.length<length) null else this
}

fun Context.setViewClick(listener: View.OnClickListener, vararg views: View) {
    views.forEach { it.setOnClickListener(listener) }
}

fun TextView.setDrawableLeft(context: Context,id:Int){
    val drawable = ContextCompat.getDrawable(context, id)
    drawable?.let {
        // setCompoundDrawables draws only with bounds already set, so the bounds are taken from
        // the drawable's minimum size.
        it.setBounds(0,0, it.minimumWidth, it.minimumHeight)
    }
    this.setCompoundDrawables(drawable,null,null,null)
}
