/*
 * Shows one shop's hot goods, sorted by sell_count in descending order, in a single-column grid
 * with a header view above the list. newInstance stores the shop id and two flags in the
 * arguments, and initViewAfterView copies them into fields before adding the header and wiring its
 * click. loadData then sends those fields with the current page in each goods request. Refreshes
 * clear the adapter, later pages append to it, and last_page goes to loadFinished.
 */
package com.telrinia.ui.fragment.shop

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telrinia.R
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.shop.ShopHotGoodsActivity
import com.telrinia.ui.adapter.GoodsListAdapter
import kotlinx.android.synthetic.main.fragment_dianpushouye.view.*

class FragmentDianpuShouye : BaseListFragment() {

    companion object {
        //参数 1:商铺id ,2:是否添加头部 ,3:是否是我的店铺
        fun newInstance(shop_id: Int, is_add_header: Boolean, is_my_shop: Boolean): FragmentDianpuShouye {
            val args = Bundle()
            args.putInt("shop_id", shop_id)
            args.putBoolean("is_my", is_my_shop)
            args.putBoolean("is_add_header", is_add_header)
            val fragment = FragmentDianpuShouye()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMAdapter(): GoodsListAdapter = mAdapter
    override fun getLayoutManager(): GridLayoutManager = layoutManager

    private var mShopID: Int = 0
    private var mIsMyShop: Boolean = false
    private var mIsAddHeader: Boolean = false
    // Inflated on first access rather than at construction, so the inflation uses the activity the
    // fragment has by the time the view is set up.
    private val headView : View by lazy {
        View.inflate(activity,R.layout.fragment_dianpushouye,null)
    }



    private val mAdapter = GoodsListAdapter()
    private val layoutManager = GridLayoutManager(activity, 1)

    override fun initViewAfterView() {
        super.initViewAfterView()
        // Missing arguments fall back to shop 0, not my shop, and add header.
        mShopID = arguments?.getInt("shop_id") ?: 0
        mIsMyShop = arguments?.getBoolean("is_my", false) ?: false
        mIsAddHeader=arguments?.getBoolean("is_add_header", true) ?: true
        llContain.addView(headView)
        recyclerView.addItemDecoration(divider(1))
        if (mIsAddHeader) {
            headView.hot_goods_flag.visibility=View.GONE
        } else {
            headView.hot_goods_flag.visibility = View.GONE
        }

        // Opens the shop's hot goods screen for the same shop id that loadData queries.
        headView.hot_goods_flag.setOnClickListener {
            ShopHotGoodsActivity.start(activity, mShopID)
        }

    }

    override fun loadData(refresh: Boolean) {
        // The filter is is_hot 1, sorted by sell_count descending. Example: shop 12, page 2, not
        // my shop gives shop_id "12", page "2" and city_id from BaseApp.getCityId(). For my shop,
        // city_id is sent empty, so the request is not tied to the app's current city.
        ApiClient.getGoodsApi().getGoodsList(ApiClient.toMap(arrayOf(arrayOf("order_sort", "desc"), arrayOf("order_field", "sell_count"), arrayOf("is_hot", "1"),
                arrayOf("shop_id", "" + mShopID), arrayOf("page", currentPage.toString()), arrayOf("city_id", (if (mIsMyShop) "" else BaseApp.getCityId())))), object : ApiCallback<Page<SimpleGoodsInfo>>() {
            override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result.data)
                loadFinished(result.last_page)
            }
        })
    }
}
