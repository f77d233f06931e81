/*
 * Shows a paged list of shops for one market. The market id is taken from the launching intent.
 * BaseListActivity drives paging through currentPage and loadData. Each page's data goes into
 * ShopListAdapter, and the server's last_page is passed to loadFinished so the base class can tell
 * when paging ends.
 */
package com.telrinia.ui.activity.shop

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.MarketShopBean
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.adapter.shop.ShopListAdapter

/**
 * 菜市场店铺列表
 */
class MarketShopActivity : BaseListActivity() {

    override fun layoutManager() = LinearLayoutManager(this)
    /**
     * This is read lazily, at the first request, from the "id" extra that start writes. It falls
     * back to 0 if the extra is missing.
     */
    private val mId by lazy { intent.getIntExtra("id", 0) }
    private val mAdapter = ShopListAdapter()
    override fun getMAdapter() = mAdapter

    companion object {
        /**
         * market_id is stored under "id", the same key mId reads.
         */
        fun start(context: Context, market_id: Int) {
            val intent = Intent(context, MarketShopActivity::class.java)
            intent.putExtra("id", market_id)
            context.startActivity(intent)
        }
    }

    override fun hasActionBar() = true

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("菜市场", true)
    }

    override fun loadData(refresh: Boolean) {
        RetrofitClient.getInstance()
            .createApi()
            .getShopList(mId, currentPage)
            .compose(RxUtils.io_main())
            .subscribe(object : BaseObjObserver<MarketShopBean.DataBeanX>(this){
                // On refresh, the old rows are cleared before the page is added. Otherwise, the
                // page is appended after the earlier pages.
                override fun onHandleSuccess(result: MarketShopBean.DataBeanX) {
                    if (refresh)mAdapter.data.clear()
                    mAdapter.addData(result.data)
                    loadFinished(result.last_page)
                }
            })
    }
}
