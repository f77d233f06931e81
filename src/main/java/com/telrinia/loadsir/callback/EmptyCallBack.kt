/*
 * Gives LoadSir the layout_empty resource to inflate for this state.
 */
package com.telrinia.loadsir.callback

import com.kingja.loadsir.callback.Callback
import com.telrinia.R

class EmptyCallBack: Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }

}
