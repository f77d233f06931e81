/*
 * Shows a paged list of shop coupons and lets the user claim them. BaseListActivity supplies
 * currentPage and calls loadData, and each result either replaces the adapter's rows on refresh or
 * is appended to them. Tapping a row sends a signed-out user to LoginActivity. For a signed-in
 * user, a coupon with is_receive 0 is claimed through the coupon API, and any other value opens
 * ShopDetailActivity for the coupon's shop_id. After a successful claim, only that row is updated
 * in place, so no reload is needed.
 */
package com.telrinia.ui.activity.shop

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.coupon.CouponInfo
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.activity.login.LoginActivity
import com.telrinia.ui.adapter.shop.ShopCouponListAdapter

/**
 * 店铺优惠券列表界面
 */
class DiscountShopActivity : BaseListActivity() {
    /**
     * This adapter is the only store of rows. The click handler, loadData and receive all read or
     * change mAdapter.data, and getMAdapter hands the same instance to the base class.
     */
    private val mAdapter = ShopCouponListAdapter()
    override fun getMAdapter() = mAdapter

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initViewAfterView() {
        super.initViewAfterView()
        setToolbar("优惠券", true)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (!BaseApp.isLogin()){
                LoginActivity.start(this)
                return@setOnItemClickListener
            }else{
                // position is the tapped index in mAdapter.data. The same index is later passed to
                // receive to update that row.
                val couponInfo: CouponInfo = mAdapter.data[position]
                if (couponInfo.is_receive == 0) {
                    receive(couponInfo, position)
                } else {
                    ShopDetailActivity.start(this, couponInfo.shop_id)
                }
            }
        }
    }

    /**
     * A null or empty result calls showEmpty and returns before loadFinished, so existing rows are
     * not cleared even when refresh is true.
     */
    override fun loadData(refresh: Boolean) {
       RetrofitClient.getInstance()
           .createApi()
           .getDiscountShop(currentPage)
           .compose(RxUtils.io_main())
           .subscribe(object :BaseObjObserver<List<CouponInfo>>(this){
               override fun onHandleSuccess(result: List<CouponInfo>?) {
                   if(result == null || result.isEmpty()){
                       showEmpty()
                       return
                   }
                   // A refresh drops the current rows first; otherwise rows are appended.
                   // loadFinished gets a fixed 1, where MarketShopActivity passes the server's
                   // last_page.
                   if (refresh) mAdapter.data.clear()
                   mAdapter.addData(result)
                   loadFinished(1)
               }
           })
    }
    /**
     * The token comes from the base class. The coupon id is sent as text through string
     * concatenation; for example, id 42 becomes "42".
     */
    private fun receive(couponInfo: CouponInfo, position: Int) {
        ApiClient.getCouponApi().addUserCoupon(ApiClient.toMap(arrayOf("token", token),
            arrayOf("coupon_id", "" + couponInfo.id)
        ), object : ApiCallback<Void>() {
            override fun onApiSuccess(data: Void?) {
                showToastSuccess("领取成功")
                // Setting is_receive to 1 makes the next tap on this row open the shop instead of
                // claiming again.
                mAdapter.data[position].is_receive = 1
                mAdapter.notifyItemChanged(position);
            }
        })
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    companion object {
        /**
         * No extras are needed, because the list is requested only by page.
         */
        fun start(context: Context) {
            val starter = Intent(context, DiscountShopActivity::class.java)
            context.startActivity(starter)
        }
    }
}
