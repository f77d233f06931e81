/*
 * Lists a shop's coupons page by page and lets a logged-in user claim one by tapping it. The base
 * list fragment drives paging through loadData and currentPage. This class supplies the adapter
 * and layout and fills the adapter from each server page. A tap checks login first, then posts the
 * claim with the stored token. Once the server accepts it, showResult shows a short confirmation
 * dialog.
 */
package com.telrinia.ui.fragment.shop

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telrinia.R
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.coupon.CouponInfo
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.login.LoginActivity
import com.telrinia.ui.adapter.shop.ShopCouponListAdapter

import java.util.Objects

class ShopCouponFragment : BaseListFragment() {
    /**
     * Read once on first use; 0 when the key is missing, null when the fragment has no arguments.
     */
    private val mShopId: Int? by lazy { arguments?.getInt("shop_id", 0) }

    companion object {
        fun newInstance(shop_id: Int, is_my_shop: Boolean): ShopCouponFragment {
            val args = Bundle()
            args.putInt("shop_id", shop_id)
            args.putBoolean("is_select", is_my_shop)
            val fragment = ShopCouponFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mAdapter = ShopCouponListAdapter()
    override fun getMAdapter() = mAdapter
    override fun getLayoutManager() = LinearLayoutManager(activity)
    override fun loadData(refresh: Boolean) {
        ApiClient.getCouponApi().getShopCoupon(ApiClient.toMap(arrayOf("page", currentPage.toString()), arrayOf("shop_id", "" + mShopId)),
                object : ApiCallback<Page<CouponInfo>>() {
            override fun onApiSuccess(result: Page<CouponInfo>) {
                // On refresh the old rows are dropped before adding, so the first page replaces
                // the list; otherwise pages append.
                if (refresh)
                    mAdapter.data.clear()
                mAdapter.addData(result.data)
                // Passes the server's last page number so the base class can tell whether more
                // pages remain.
                loadFinished(result.last_page)
            }
        })

    }


    override fun setListener() {
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Guests are sent to login, and the tap ends without a claim.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(activity);
                    return
                }
                // The tapped coupon is captured here so the success callback reports that same
                // coupon.
                val item = mAdapter.data[position]
                ApiClient.getCouponApi().addUserCoupon(ApiClient.toMap(arrayOf("token", token), arrayOf("coupon_id", "" + item.id)),
                        object : ApiCallback<Void>() {
                            override fun onApiSuccess(data: Void?) {
                                showResult(item)
                            }
                        })
            }
        })
    }

    /**
     * Shows the claimed coupon's name and amount after the server accepts the claim, unless the
     * user has left the screen meanwhile.
     */
    fun showResult(couponInfo: CouponInfo) {
        val dialog = Dialog(activity ?: return)
        dialog.setContentView(R.layout.user_get_coupon_dialog)
        dialog.findViewById<TextView>(R.id.tv_sub_title).text = String.format("获取%s优惠券，", couponInfo.name)
        dialog.findViewById<TextView>(R.id.tv_money).text = String.format("￥%s", couponInfo.money)


        // Back presses cannot close it; the timer below closes it.
        dialog.setCancelable(false)
        Objects.requireNonNull(dialog.window).setWindowAnimations(R.style.in_out)
        dialog.show()

        // Closes after 2000 ms; the isShowing check skips a dialog that is already gone.
        Handler().postDelayed(Runnable {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }, 2000)
    }
}
