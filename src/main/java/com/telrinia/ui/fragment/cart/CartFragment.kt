package com.telrinia.ui.fragment.cart

import com.telrinia.R
import com.telrinia.base.BaseKtFragment
import com.telrinia.customctrls.CommonTitleBar

/**
 * 购物车 (tab 3, and the whole content of CartActivity). Its list comes with the cart area.
 */
class CartFragment : BaseKtFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }

    override fun initView() {
        view!!.findViewById<CommonTitleBar>(R.id.title).setTitleText("购物车")
    }
}
