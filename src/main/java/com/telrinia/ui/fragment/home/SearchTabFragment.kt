/*
 * Shows goods search results for one keyword, sorted ascending by sell_count. The keyword is read
 * from arguments in initViewAfterView. loadData works out the next page from the last Page
 * returned rather than from the base currentPage. Every returned item has is_cuxiao set to 1
 * before it is added to the adapter.
 */
package com.telrinia.ui.fragment.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.GoodsListAdapter

class SearchTabFragment : BaseListFragment() {

    companion object {
        fun newInstance(keyword: String) = SearchTabFragment().apply {
            arguments = Bundle().apply {
                putString("keyword", keyword)
            }
        }
    }

    private val mGoodsParams = hashMapOf<String, String?>()
    /**
     * Null until the first successful response.
     */
    private var mPage: Page<*>? = null //用于计算商品列表数据页数
    private var keyword: String? = null

    override fun loadData(refresh: Boolean) {
        ApiClient.getGoodsApi().getGoodsList(
                ApiClient
                        .toMap(
                                arrayOf("page", if (refresh || mPage == null) "1" else "${(mPage!!.current_page + 1)}"),
                                arrayOf("order_sort", "asc"),
                                arrayOf("keyword", keyword),
                                arrayOf("order_field", "sell_count")
                        ),
                object : ApiCallback<Page<SimpleGoodsInfo>>() {
                    override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                        if (refresh) mAdapter.data.clear()
                        // mPage changes only on success, so a failed request is retried with the
                        // same page number.
                        mPage = result
                        // This changes the response objects themselves before the adapter receives
                        // them.
                        result.data.forEach { it.is_cuxiao = 1 }
                        mAdapter.addData(result.data)
                        loadFinished(result.last_page)
                    }
                })
    }

    private val mAdapter = GoodsListAdapter()
    private val layoutManager = LinearLayoutManager(mContext)
    override fun getMAdapter(): GoodsListAdapter = mAdapter

    override fun getLayoutManager(): LinearLayoutManager = layoutManager

    override fun initViewAfterView() {
        super.initViewAfterView()
        // loadData sends this field, so any request made before this line runs carries a null
        // keyword.
        keyword = arguments?.getString("keyword")
        recyclerView.addItemDecoration(divider(1))
        mGoodsParams["keyword"] = keyword
        mGoodsParams["page"] = if (mPage == null) "1" else "${(mPage!!.current_page + 1)}"
        mGoodsParams["order_sort"] = "asc"
        mGoodsParams["order_field"] = "sell_count"
    }

}
