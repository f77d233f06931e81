/*
 * Base screen for paged lists inside a pull-to-refresh layout. initUI wraps the refresh layout in
 * a load service, connects refresh and load-more according to the open flags, attaches the
 * subclass's adapter and layout manager, and pauses image loading while the list scrolls. Both the
 * first load and pull-to-refresh call loadData(true) with the page set to 1. Load-more first
 * raises currentPage, then calls loadData(false). After each load the subclass must call
 * loadFinished(total) to end the spinners, mark the end of the data and show the empty state.
 */
package com.telrinia.base

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.kingja.loadsir.callback.Callback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.telrinia.R
import com.telrinia.customctrls.GridSpacingItemDecoration
import com.telrinia.loadsir.callback.LoadingCallBack

abstract class BaseListActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * A 1-based page number: refresh and reload set it back to 1, and load-more raises it before
     * calling loadData.
     */
    var currentPage = 1
    protected open var openLoading = true
    protected open var openRefresh = true
    protected open var openloadMore = true
    protected open var openEmpty = true

    /**
     * These getters run findViewById on every access, so the ids must exist in the layout from
     * getLayoutId.
     */
    protected val recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)

    protected val smartRefreshView: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)

    protected val llContain: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_contain)

    protected val llFooter: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_footer)

    override fun initUI() {

        loadService = defaultLoadService().register(
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout),
            object : Callback.OnReloadListener {
                // Reload shows the loading state and then repeats a pull-to-refresh, which also
                // resets the page to 1.
                override fun onReload(v: View) {
                    loadService.showCallback(LoadingCallBack::class.java)
                    onRefresh(findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout))
                }
            }
        )
        // This hook runs before the flags are read, so a subclass can still change openRefresh or
        // openloadMore here.
        initViewAfterView()
        if (openRefresh) {
            smartRefreshView.setOnRefreshListener(this)
        } else {
            smartRefreshView.setEnableRefresh(false)
        }
        if (openloadMore) {
            smartRefreshView.setOnLoadMoreListener(this)
        } else {
            smartRefreshView.setEnableLoadMore(false)
        }
        // loadFinished reads itemCount through getMAdapter() again, so that method has to return
        // this same adapter on every call.
        recyclerView.adapter = getMAdapter()
        recyclerView.layoutManager = layoutManager()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // Images load only while the list is idle, and any other scroll state pauses
                    // them.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GlideApp.with(this@BaseListActivity).resumeRequests()
                    } else {
                        GlideApp.with(this@BaseListActivity).pauseRequests()
                    }
                } catch (e: Exception) {
                }

            }
        })
        // openLoading picks the first state shown, either the loading view or the content straight
        // away.
        if (openLoading) {
            showLoading()
        } else {
            showSuccess()
        }

    }

    fun setGrayBackground() {
        smartRefreshView.setBackgroundColor(ColorUtils.string2Int("#F2F2F7"))
    }
    fun set12ItemDecoration() {
        recyclerView.addItemDecoration( GridSpacingItemDecoration(1,12,true))
    }
    override fun initData() {
        loadData(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData(true)
        // The no-more-data state is cleared after a refresh so load-more works again on a list
        // that had reached its end.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).resetNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        loadData(false)
    }

    protected abstract fun loadData(refresh: Boolean)
    protected abstract fun getMAdapter(): RecyclerView.Adapter<*>
    protected abstract fun layoutManager():RecyclerView.LayoutManager

    protected open fun initViewAfterView() {

    }

    /**
     * total is compared with currentPage, so it counts pages, not items: with currentPage 3 and
     * total 3, hasNextPage is false and load-more is closed. Refresh and load-more finish with a
     * 200 ms delay.
     */
    protected fun loadFinished(total:Int) {
        val hasNextPage = currentPage < total
        showSuccess()
        if(openRefresh) {
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh(200)
        }
        if(openloadMore) {
            if (!hasNextPage) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore(200)
            }
        }
        // The empty view appears only when no items are present and the empty view is enabled.
        if (getMAdapter().itemCount == 0&&openEmpty) {
            showEmpty()
        }
    }

    /**
     * A subclass that supplies its own layout must keep mRecyclerView, mSmartRefreshLayout,
     * ll_contain and ll_footer.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_base_list
    }

}
