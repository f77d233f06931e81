/*
 * Gives LoadSir the layout_loading resource, and getSuccessVisible returning true keeps the
 * wrapped content visible while this state shows.
 */
package com.telrinia.loadsir.callback

import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback
import com.telrinia.R

class LoadingCallBack: Callback() {
    override fun onViewCreate(context: Context?, view: View?) {
        super.onViewCreate(context, view)
    }

    override fun getSuccessVisible(): Boolean {
        return true
    }

    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }

}
