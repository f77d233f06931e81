/*
 * Base fragment for a paged list screen. It wraps the SmartRefreshLayout in a LoadSir status
 * container, wires pull-to-refresh and load-more to the abstract loadData, and attaches the
 * subclass's adapter and layout manager to the RecyclerView. initView must run before showError or
 * showTip, which use the lateinit loadService directly. Refresh resets currentPage to 1 and
 * load-more increments it. The subclass fetches that page and then calls loadFinished with the
 * last page number, which restores the content view, ends the refresh and load-more animations,
 * and switches to the empty view when the adapter has no items.
 */
package com.telrinia.base

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.telrinia.R
import com.telrinia.customctrls.GridSpacingItemDecoration
import com.telrinia.loadsir.callback.EmptyCallBack
import com.telrinia.loadsir.callback.ErrorCallBack
import com.telrinia.loadsir.callback.HttpErrorCallBack
import com.telrinia.loadsir.callback.JsonErrorCallBack
import com.telrinia.loadsir.callback.LoadingCallBack
import com.telrinia.uiThread

abstract class BaseListFragment : BaseKtFragment(),OnRefreshListener, OnLoadMoreListener  {

    protected abstract fun getMAdapter(): RecyclerView.Adapter<*>

    protected abstract fun getLayoutManager(): RecyclerView.LayoutManager

    /**
     * Looked up on every access through requireView(), so reading it before the view exists or
     * after it is destroyed throws.
     */
    protected val recyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)

    protected val smartRefreshView
        get() = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)

    protected val llContain: LinearLayout
        get() =requireView().findViewById(R.id.ll_contain)


    /**
     * initView reads these flags to enable or disable the gestures, and loadFinished reads them
     * again to decide which animations to finish.
     */
    protected open var openRefresh = true //允许下啦刷新

    protected open var openloadMore = true //允许加载更多

    protected open var openLoading = true //是否允许进入显示 "加载中"界面 子类数据集没回来前显示 成功进去 失败相对应显示


    /**
     * A 1-based page index: onRefresh resets it to 1, onLoadMore increments it before loadData
     * runs, and loadFinished compares it with the last page.
     */
    protected var currentPage = 1



    protected lateinit var loadService: LoadService<*>

    //默认 Status Service
    protected fun defaultLoadService(): LoadSir {
        return LoadSir.getDefault()
    }

    override fun initView() {
        // Registering wraps smartRefreshView in the status container. A tap on a status page shows
        // the loading view and reruns the refresh path from page 1.
        loadService = defaultLoadService().register(smartRefreshView, Callback.OnReloadListener { v ->
            loadService.showCallback(LoadingCallBack::class.java)
            onRefresh(smartRefreshView)
        })
        // The hook runs after the status container exists but before the listeners, adapter and
        // layout manager are attached.
        initViewAfterView()
        if (openRefresh)
            smartRefreshView.setOnRefreshListener(this)
        else
            smartRefreshView.setEnableRefresh(false)
        if (openloadMore)
            smartRefreshView.setOnLoadMoreListener(this)
        else
            smartRefreshView.setEnableLoadMore(false)
        recyclerView.adapter = getMAdapter()
        recyclerView.layoutManager = getLayoutManager()
        // Glide requests for mContext are paused while the list moves and resumed once it settles
        // idle.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    GlideApp.with(mContext).resumeRequests()
                else
                    GlideApp.with(mContext).pauseRequests()
            }
        })
        // The loading view stays until loadFinished calls showSuccess; otherwise the content is
        // shown at once.
        if (openLoading)
            showLoading()
        else
            showSuccess()
    }

    fun setGrayBackground() {
        smartRefreshView.setBackgroundColor(ColorUtils.string2Int("#F2F2F7"))
    }

    fun set12ItemDecoration() {
        recyclerView.addItemDecoration(GridSpacingItemDecoration(1, 12, true))
    }

    protected open fun initViewAfterView() {}

    override fun initData() {
        // The first load counts as a refresh, with currentPage still at its initial 1.
        loadData(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData(true)
        // This clears the no-more-data state that loadFinished sets on the last page, so load-more
        // works again after a refresh.
        smartRefreshView.resetNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before loading and is not rolled back here if loading fails.
        currentPage++
        loadData(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_list
    }

    protected abstract fun loadData(refresh: Boolean)

    //第一次进入 加载提示 或列表刷新提示
    protected fun loadFinished(lastPage: Int) {
        // This runs 100 ms later on the UI thread. showSuccess runs before the view check. For
        // example, with currentPage 3 and lastPage 3, load-more closes with no more data; with
        // currentPage 2 it closes normally and allows another page.
        uiThread(100) {
            showSuccess()
            val finished = currentPage >= lastPage
            if (view == null)
                return@uiThread
            if (openRefresh)
                smartRefreshView.finishRefresh(200)
            if (openloadMore) {
                if (finished) {
                    smartRefreshView.finishLoadMoreWithNoMoreData()
                } else {
                    smartRefreshView.finishLoadMore(200)
                }
            }
            if (getMAdapter().itemCount == 0) {
                showEmpty()
            }
        }
    }

    @CallSuper
    open fun showLoading() {
        // The swallowed exception also covers calls made before loadService is initialised.
        try {
            loadService.showCallback(LoadingCallBack::class.java)
        } catch (e: Exception) {
        }

    }

    @CallSuper
    open fun showSuccess() {
        try {
            loadService.showCallback(SuccessCallback::class.java)
        } catch (e: Exception) {
        }
    }

    /***
     *
     * @state 异常类型 0网路请求 1JSON数据解析 2其他异常
     */

    @CallSuper
    open fun showError(state: Int = -1, msg: String = "") {
        // State 0 shows the HTTP error view and 1 the JSON error view. The default -1, or any
        // other value, shows the generic error view. The call is not wrapped in try, so initView
        // must have run first.
        if (msg.isNotEmpty()) {
            ToastUtils.showShort(msg)
        }
        when (state) {
            0 -> loadService.showCallback(HttpErrorCallBack::class.java)

            1 -> loadService.showCallback(JsonErrorCallBack::class.java)

            else -> loadService.showCallback(ErrorCallBack::class.java)
        }
    }

    @CallSuper
    open fun showTip(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
        // The view returns to the content even when msg is empty and no toast is shown.
        loadService.showCallback(SuccessCallback::class.java)
    }

    @CallSuper
    open fun showEmpty() {
        try {
            loadService.showCallback(EmptyCallBack::class.java)
        } catch (ignored: Exception) {
        }
    }
}
