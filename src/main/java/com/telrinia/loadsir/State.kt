/*
 * Pairs a StateType code with message text and a string resource id, which default to empty and 0.
 */
package com.telrinia.loadsir

import androidx.annotation.StringRes

import com.wandiantong.user.core.state.StateType

data class State(

    /**
     * 状态码
     */
    var code: StateType,

    /**
     * 文本内容
     */
    var message: String = "",

    /**
     * 文本资源Id
     */
    @StringRes
    var tip: Int = 0

)
