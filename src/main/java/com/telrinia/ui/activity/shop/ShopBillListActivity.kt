/*
 * Shows a paged list of shop statements using the BaseListActivity framework. loadData asks the
 * shop API for the page in currentPage, sending the token. It fills ShopBillListAdapter with the
 * result and passes the server total to loadFinished. The companion start method opens the screen
 * from any Context.
 */
package com.telrinia.ui.activity.shop

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.base.Page
import com.telrinia.bean.shop.ShopStatement
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.shop.ShopBillListAdapter

class ShopBillListActivity : BaseListActivity(), View.OnClickListener {

    private val mAdapter = ShopBillListAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("对账单列表", true)
    }
    override fun getMAdapter(): ShopBillListAdapter {
        return mAdapter
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Each call requests only the page in currentPage; a refresh replaces what is shown, other
     * results are appended to the adapter.
     */
    override fun loadData(refresh: Boolean) {
        ApiClient.getShopApi().getShopStatementList(
            ApiClient.toMap(arrayOf("token", token), arrayOf("page", currentPage.toString())),
            object : ApiCallback<Page<ShopStatement>>() {
                override fun onApiSuccess(data: Page<ShopStatement>) {
                    // A total of zero shows the empty state and returns before the adapter is
                    // cleared or filled.
                    if (data.total == 0) {
                        showEmpty()
                        return
                    }
                    // This loop only logs and never removes rows. A statement whose amount and
                    // shop_money parse to equal values, for example 12.50 and 12.50, gives 0.0 and
                    // has its order_sn logged.
                    for(i in 0 until data.data.size) {
                        if ((data.data[i]!!.amount.toDouble() - data.data[i]!!.shop_money.toDouble()) == 0.0) {
                            Log.e("gy", "比例为0：" + data.data[i]!!.order_sn)
                        }
                    }
                    if (refresh) getMAdapter().data.clear()
                    getMAdapter().addData(data.data)
                    loadFinished(data.total)
                }
            })
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ShopBillListActivity::class.java))
        }
    }
}
