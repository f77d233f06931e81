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
    override fun getLayoutManager(): LinearLayoutManager = layoutManager
    private val mAdapter = GoodsListAdapter()
    private val layoutManager = LinearLayoutManager(activity)

    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.addItemDecoration(divider(1))
    }

    override fun loadData(refresh: Boolean) {
        // currentPage is sent as text, as the collect-list call takes it.
        ApiClient.getGoodsApi().getCollcetList(token,currentPage.toString(),object : ApiCallback<Page<SimpleGoodsInfo>>(){
            override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                // Only a refresh drops the old rows. Later pages are appended after the current
                // ones.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result.data)
                loadFinished(result.last_page)
            }
        })
    }
}
