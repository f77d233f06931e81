/*
 * Gives LoadSir the layout_http_error resource to inflate when this callback is shown.
 */
package com.telrinia.loadsir.callback

import com.kingja.loadsir.callback.Callback
import com.telrinia.R

class HttpErrorCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_http_error
    }
}
