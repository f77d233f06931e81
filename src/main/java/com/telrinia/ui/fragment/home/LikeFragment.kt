/*
 * A paged goods list served by the "like" endpoint and filtered by an integer type passed to
 * newInstance. BaseListFragment drives paging through loadData(refresh) and currentPage. Each
 * response is appended to the adapter, and its last_page is passed to loadFinished. The loading
 * dialog is dismissed on success, on API error and on network failure, before the base handling
 * runs.
 */
package com.telrinia.ui.fragment.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.base.Result
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.GoodsListAdapter
import com.telrinia.util.BaseUtils
import retrofit.RetrofitError

class LikeFragment : BaseListFragment() {


    companion object {
        fun newInstance(type: Int) = LikeFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    /**
     * A missing "type" key gives 0. If arguments is null the value is null, and the "$type"
     * template then sends the text "null".
     */
    private val type by lazy { arguments?.getInt("type", 0) }
    private val dialog by lazy { BaseUtils.getTipsDialog(mContext, "加载中") }

    private val mAdapter = GoodsListAdapter()
    private val layoutManager = LinearLayoutManager(mContext)
    override fun getMAdapter(): GoodsListAdapter = mAdapter

    override fun getLayoutManager(): LinearLayoutManager = layoutManager

    override fun initViewAfterView() {
        super.initViewAfterView()
        // Shown once when the view is set up and dismissed when a load ends, whatever its outcome.
        dialog.show()
        recyclerView.addItemDecoration(divider(1))
    }

    override fun loadData(refresh: Boolean) {
        ApiClient.getGoodsApi().getLike(ApiClient
                .toMap(
                        arrayOf("page", currentPage.toString()),
                        arrayOf("token", token),
                        arrayOf("type", "$type")
                ),
                object : ApiCallback<Page<SimpleGoodsInfo>>() {
                    override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                        dialog.dismiss()
                        // On refresh the old rows are cleared before the new page is appended.
                        // Otherwise each page is added below the earlier ones.
                        if (refresh) mAdapter.data.clear()
                        mAdapter.addData(result.data)
                        loadFinished(result.last_page)
                    }

                    override fun onApiError(data: Result<*>) {
                        dialog.dismiss()
                        // The dialog is dismissed before the inherited error handling, so it never
                        // stays open behind an error.
                        super.onApiError(data)
                    }

                    override fun failure(error: RetrofitError) {
                        dialog.dismiss()
                        super.failure(error)
                    }
                })
    }
}
