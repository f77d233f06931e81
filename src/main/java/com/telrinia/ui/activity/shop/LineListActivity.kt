/*
 * Lists lines for the current user. It reuses the help screen's layout and its recyclerView, with
 * LineListAdapter. initUI starts the token-authenticated request, then sets the layout manager and
 * adapter. The success callback adds the returned LineBean rows.
 */
package com.telrinia.ui.activity.shop

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrinia.R
import com.telrinia.base.BaseActivity
import com.telrinia.bean.HelpBean
import com.telrinia.bean.LineBean
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.adapter.LineListAdapter

class LineListActivity : BaseActivity() {

    val adapter = LineListAdapter()
    var list : List<HelpBean.DataBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return  R.layout.activity_help
    }

    override fun initUI() {
        setToolbar("线路列表",true)
        getLineList()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    private fun getLineList(){
        // The token comes from the base class and is sent with the request.
        RetrofitClient.getInstance().createApi().lineList(token)
            .compose(RxUtils.io_main())
            .subscribe(object : BaseObjObserver<List<LineBean>>(this) {
                // A null result is skipped and leaves the list unchanged. A non-null one is
                // appended, including an empty list, which adds nothing.
                override fun onHandleSuccess(result: List<LineBean>?) {
                result?.let {
                    adapter.addData(it)
                }
                }
            })
    }
}
