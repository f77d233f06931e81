package com.telrinia.ui.fragment.mine

import com.telrinia.R
import com.telrinia.base.BaseKtFragment

/**
 * 我的 (tab 4). Its entries come with the account area.
 */
class MineFragment : BaseKtFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initView() {
        setToolbar("我的", false, 0)
    }
}
