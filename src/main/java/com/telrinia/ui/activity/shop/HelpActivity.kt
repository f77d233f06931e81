/*
 * Shows the help centre as a single unpaged list. initUI sets the toolbar, starts the request,
 * then attaches a vertical LinearLayoutManager and HelpAdapter to the layout's recyclerView. Rows
 * arrive only through the request's success callback, which adds them to the adapter.
 */
package com.telrinia.ui.activity.shop

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrinia.R
import com.telrinia.base.BaseActivity
import com.telrinia.bean.HelpBean
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.adapter.HelpAdapter

class HelpActivity : BaseActivity() {

    val adapter = HelpAdapter()
    var list : List<HelpBean.DataBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return  R.layout.activity_help
    }

    override fun initUI() {
        setToolbar("帮助中心",true)
        getHelpList()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    private fun getHelpList(){
        RetrofitClient.getInstance().createApi().helpList()
            .compose(RxUtils.io_main())
            .subscribe(object : BaseObjObserver<List<HelpBean.DataBean>>(this) {
                // The result is declared non-null here, unlike the nullable results in the sibling
                // list screens.
                override fun onHandleSuccess(result: List<HelpBean.DataBean>) {
                // Results are appended, so calling getHelpList again would duplicate rows.
                adapter.addData(result)
                }
            })
    }
}
