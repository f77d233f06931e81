/*
 * Gives LoadSir the layout_error resource to inflate; declared open so subclasses can extend it.
 */
package com.telrinia.loadsir.callback

import com.kingja.loadsir.callback.Callback
import com.telrinia.R

open class ErrorCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }

}
