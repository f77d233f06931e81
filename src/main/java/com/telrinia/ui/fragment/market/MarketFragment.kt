/*
 * Shows market entries in a two-column grid under a toolbar, loaded once when the view is set up
 * and again on each swipe-to-refresh. The request runs through RxUtils.io_main() and reports to an
 * observer that is also handed the refresh layout. Each successful response replaces the whole
 * list, since there is no paging here.
 */
package com.telrinia.ui.fragment.market

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrinia.R
import com.telrinia.base.BaseKtFragment
import com.telrinia.bean.market.MarketListBean
import com.telrinia.customctrls.GridSpacingItemDecoration
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.adapter.MarketAdapter
import kotlinx.android.synthetic.main.fragment_market.*

class MarketFragment : BaseKtFragment(),SwipeRefreshLayout.OnRefreshListener {

    private val adapter = MarketAdapter()

    // Builds the fragment with an empty arguments Bundle, because this screen reads no parameters.
    companion object {
        fun newInstance(): MarketFragment {
            val args = Bundle()

            val fragment = MarketFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_market
    }

    override fun hasToolbar(): Boolean {
        return true
    }
    override fun initView() {
        setToolbar("菜市场",false,0)

        recyclerView.layoutManager = GridLayoutManager(mContext,2)
        // The span count of 2 has to match the GridLayoutManager above so the spacing lines up
        // with the columns.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(2,10,true))
        recyclerView.adapter = adapter
        getMarket()
        // The listener is registered after the first load has started, so the initial fetch does
        // not go through onRefresh.
        mRefresh.setOnRefreshListener(this)
    }

    private fun getMarket(){
        RetrofitClient.getInstance().createApi().getMarket().compose(RxUtils.io_main()).subscribe(object :BaseObjObserver<List<MarketListBean>>(mContext,mRefresh){
            override fun onHandleSuccess(result: List<MarketListBean>) {
                // Clearing first makes a pull-to-refresh replace the entries instead of appending
                // a second copy.
                adapter.data.clear()
                adapter.addData(result)
            }
        })
    }

    override fun onRefresh() {
        getMarket()
    }
}
