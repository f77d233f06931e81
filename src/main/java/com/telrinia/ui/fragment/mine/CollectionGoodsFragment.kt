/*
 * Lists goods from getCollcetList one page at a time, using the list machinery of
 * BaseListFragment. Each request sends the token and currentPage. The result pages are appended to
 * a single adapter, and last_page is passed to loadFinished so the base class can decide about
 * loading further pages.
 */
package com.telrinia.ui.fragment.mine

import androidx.recyclerview.widget.LinearLayoutManager
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.GoodsListAdapter

class CollectionGoodsFragment :BaseListFragment(){
    override fun getMAdapter(): GoodsListAdapter = mAdapter
    // A new one for each view: the tabs add this fragment again, and a LayoutManager serves one RecyclerView.
    override fun getLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)
    private val mAdapter = GoodsListAdapter()

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addItemDecoration(divider(1))
    }

    override fun loadData(refresh: Boolean) {
        ApiClient.getGoodsApi().getCollcetList(token,currentPage.toString(),object : ApiCallback<Page<SimpleGoodsInfo>>(){
            override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                // A refresh starts from an empty list. A load-more call keeps the rows already
                // shown and adds the new page after them.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result.data)
                loadFinished(result.last_page)
            }
        })
    }
}
