/*
 * Shows a paged list of NewsBean items below a fixed header view, using the list handling of
 * BaseListActivity. This class supplies the adapter, a vertical linear layout and the paged
 * request. Each response is added to the adapter, and the server's last_page goes back to the base
 * class through loadFinished.
 */
package com.telrinia.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.telrinia.R
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.NewsBean
import com.telrinia.bean.base.Page
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.NewsListAdapter

class NewsListActivity : BaseListActivity() {
    /**
     * Inflated lazily on first access, which happens when initViewAfterView adds it as the adapter
     * header.
     */
    private val headView: View by lazy { View.inflate(this, R.layout.activity_news, null) }
    private val mAdapter = NewsListAdapter(R.layout.item_news)


    override fun getMAdapter(): NewsListAdapter {
        return mAdapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }


    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("助农馆", true)
        recyclerView.addItemDecoration(divider(1))
        mAdapter.addHeaderView(headView)
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    companion object {

        /**
         * 启动助农馆页面
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NewsListActivity::class.java))
        }
    }


    override fun loadData(refresh: Boolean) {
        ApiClient.getGoodsApi().znguanList(
            ApiClient.toMap(
                arrayOf(
                    arrayOf(
                        "page", currentPage.toString()
                    )
                )
            ), object : ApiCallback<Page<NewsBean>>() {
                override fun onApiSuccess(result: Page<NewsBean>) {
                    // A refresh clears the existing rows first, so the new page replaces the list
                    // instead of being added after it.
                    if (refresh) {
                        mAdapter.data.clear()
                    }
                    // data is force-unwrapped, so a page with null data throws instead of adding
                    // nothing.
                    mAdapter.addData(result.data!!)
                    loadFinished(result.last_page)
                }
            })
    }
}
