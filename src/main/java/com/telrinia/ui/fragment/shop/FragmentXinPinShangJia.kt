/*
 * Shows a shop's new goods for the current day in a three-column grid, one page per request.
 * newInstance puts the shop id and an is-my-shop flag into the arguments, and lazy fields read
 * them on first use. loadData sends today's date, the shop id, the page and a city id. An empty
 * city id is sent for the user's own shop and the app's city otherwise. Refreshes clear the
 * adapter, other pages append, and last_page is handed to loadFinished.
 */
package com.telrinia.ui.fragment.shop

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.customctrls.GridSpacingItemDecoration
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.goods.GridGoodsAdapter
import com.telrinia.util.TimeUtil

class FragmentXinPinShangJia : BaseListFragment() {
    companion object {
        //参数 1:商铺id ,2:是否是我的店铺
        fun newInstance(shop_id: Int, is_my_shop: Boolean): FragmentXinPinShangJia {
            val args = Bundle()
            args.putInt("shop_id", shop_id)
            args.putBoolean("is_my", is_my_shop)
            val fragment = FragmentXinPinShangJia()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMAdapter(): GridGoodsAdapter = mAdapter
    override fun getLayoutManager(): GridLayoutManager = layoutManager

    /**
     * Read lazily from the arguments, defaulting to 0 when the key is absent. It stays nullable
     * because arguments itself may be null.
     */
    private val mShopID: Int? by lazy {
        arguments?.getInt("shop_id", 0)
    }
    private val mIsMyShop: Boolean by lazy {
        arguments?.getBoolean("is_my", false) ?: false
    }

    private val mAdapter = GridGoodsAdapter()
    private val layoutManager = GridLayoutManager(activity, 3)

    override fun initViewAfterView() {
        super.initViewAfterView()
        // Three columns, matching the span count of the GridLayoutManager field.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 10, true))
    }

    override fun loadData(refresh: Boolean) {
        // The date is formatted as yyyy-MM-dd from the clock at each call, so a refresh after
        // midnight asks for the new day's goods.
        ApiClient.getGoodsApi().getNewGoodsList(ApiClient.toMap(arrayOf(arrayOf("date", TimeUtil.transformLongTimeFormat(System.currentTimeMillis(), "yyyy-MM-dd")),
                arrayOf("shop_id", "" + mShopID), arrayOf("page", currentPage.toString()), arrayOf("city_id", (if (mIsMyShop) "" else BaseApp.getCityId())))), object : ApiCallback<Page<SimpleGoodsInfo>>() {
            override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                // Only a refresh clears the adapter. Following pages are appended below the rows
                // already loaded.
                if (refresh) mAdapter.data.clear()
                mAdapter.addData(result.data)
                loadFinished(result.last_page)
            }
        })
    }
}
