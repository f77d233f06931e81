/*
 * Shows the signed-in user's header on the "mine" tab and routes each entry tap to its screen.
 * showUser runs from onResume while the fragment is visible and from onHiddenChanged when it is
 * shown again. When logged out it shows the placeholder avatar and login text. Otherwise it
 * fetches UserInfo, fills in the name, balance and avatar, and keeps the balance in a field.
 * onClick sends logged-out users to login except for six entries, and otherwise maps the view id
 * to an activity. The shop entry queries the user's shop first, and openMyShop passes the kept
 * balance on to the manager screen.
 */
package com.telrinia.ui.fragment.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import com.telrinia.R
import com.telrinia.base.BaseKtFragment
import com.telrinia.bean.base.Result
import com.telrinia.bean.shop.ShopInfo
import com.telrinia.bean.user.UserInfo
import com.telrinia.enumerate.OrderStatus
import com.telrinia.enumerate.OrderType
import com.telrinia.enumerate.PayStatus
import com.telrinia.enumerate.ScoreType
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.NewsListActivity
import com.telrinia.ui.activity.login.LoginActivity
import com.telrinia.ui.activity.feedback.SubmitFeeBackActivity
import com.telrinia.ui.activity.goods.ScanBuyActivity
import com.telrinia.ui.activity.goods.ShouCaiJiLuActivity
import com.telrinia.ui.activity.goods.UnionGoodsListActivity
import com.telrinia.ui.activity.mine.AddressListActivity
import com.telrinia.ui.activity.mine.MineEvaluateActivity
import com.telrinia.ui.activity.order.MyOrdersActivity
import com.telrinia.ui.activity.order.RefundOrdersActivity
import com.telrinia.ui.activity.mine.MineCollectionActivity
import com.telrinia.ui.activity.mine.PersonalInformationActivity
import com.telrinia.ui.activity.mine.PersonalPointsHistoryActivity
import com.telrinia.ui.activity.mine.SettingActivity
import com.telrinia.ui.activity.mine.ShopManagerActivity
import com.telrinia.ui.activity.mine.store.StoreCertifyActivity
import com.telrinia.ui.activity.shop.DiscountShopActivity
import com.telrinia.ui.activity.shop.HelpActivity
import com.telrinia.ui.activity.shop.LineListActivity
import com.telrinia.util.BaseUtils
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * 我的 (tab 4): the signed-in user's avatar, name and balance (or a way to log in), and the entries
 * to the user's own screens. The user is fetched again each time the tab shows.
 */
class MineFragment : BaseKtFragment(), View.OnClickListener {

    /**
     * This is the balance from the last successful getUserInfo and stays 0.0 until one arrives.
     * Logging out does not reset it.
     */
    private var balance = 0.0

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initView() {
        setToolbar("我的", false, 0)
    }

    override fun setListener() {
        // Every id here must exist in fragment_mine, because the lookup result is used directly.
        // An id left out of this list never reaches onClick.
        for (id in intArrayOf(R.id.ll_mine_user, R.id.tv_mine_address, R.id.tv_mine_coupon, R.id.tv_mine_points, R.id.tv_mine_setting,
                R.id.tv_mine_collection, R.id.tv_mine_shop, R.id.tv_mine_news, R.id.tv_mine_help,
                R.id.tv_mine_scan_buy, R.id.tv_mine_union, R.id.tv_mine_take_records, R.id.tv_mine_lines,
                R.id.tv_mine_orders, R.id.tv_mine_wait_pay, R.id.tv_mine_wait_presell, R.id.tv_mine_wait_balance, R.id.tv_mine_wait_deliver, R.id.tv_mine_wait_delivery,
                R.id.tv_mine_finish, R.id.tv_mine_refund, R.id.tv_mine_evaluate, R.id.tv_mine_feedback)) {
            requireView().findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // A fragment that is hidden and shown does not get onResume again, so only a visible one
        // fetches here, and onHiddenChanged covers later showings.
        if (!isHidden) showUser()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showUser()
    }

    private fun showUser() {
        // The view is null before it is created or after it is destroyed, and then nothing is
        // shown.
        val root = view ?: return
        val avatar = root.findViewById<ImageView>(R.id.iv_mine_avatar)
        val name = root.findViewById<TextView>(R.id.tv_mine_name)
        val balanceText = root.findViewById<TextView>(R.id.tv_mine_balance)
        // When logged out, the text is cleared but the balance field keeps its previous value.
        if (!BaseApp.isLogin()) {
            avatar.setImageResource(R.drawable.ico_touxiang)
            name.text = "登录/注册"
            balanceText.text = ""
            return
        }
        ApiClient.getUserApi().getUserInfo(getToken(), object : ApiCallback<UserInfo>() {
            override fun onApiSuccess(data: UserInfo) {
                // The views were captured before the request, so a reply arriving after the view
                // is gone must not write to them.
                if (view == null) return
                // A null or empty nickname falls back to the mobile number; for example, a
                // nickname of "" shows the mobile.
                name.text = if (data.user_nickname.isNullOrEmpty()) data.mobile else data.user_nickname
                balance = data.balance
                // Two decimals in the default locale; for example, 12.5 shows as "余额：¥12.50".
                balanceText.text = String.format("余额：¥%.2f", data.balance)
                BaseUtils.glideAvatar(data.avatar, avatar)
            }
        })
    }

    override fun onClick(v: View) {
        // The coupon centre, news, help, scan-to-order, group buys and the settings work without an account.
        if (!BaseApp.isLogin() && v.id != R.id.tv_mine_coupon && v.id != R.id.tv_mine_setting
                && v.id != R.id.tv_mine_news && v.id != R.id.tv_mine_help
                && v.id != R.id.tv_mine_scan_buy && v.id != R.id.tv_mine_union) {
            // Any other tap while logged out opens login and stops there.
            LoginActivity.start(mContext)
            return
        }
        when (v.id) {
            R.id.ll_mine_user -> PersonalInformationActivity.start(mContext)
            // Only the address list is started with the activity rather than mContext, and it gets
            // an extra false argument.
            R.id.tv_mine_address -> AddressListActivity.start(requireActivity(), false)
            R.id.tv_mine_coupon -> DiscountShopActivity.start(mContext)
            R.id.tv_mine_points -> PersonalPointsHistoryActivity.start(mContext, ScoreType.ALL)
            R.id.tv_mine_setting -> SettingActivity.start(mContext)
            R.id.tv_mine_collection -> MineCollectionActivity.start(mContext)
            R.id.tv_mine_news -> NewsListActivity.start(mContext)
            // Help, scan-to-buy and lines are started with plain intents rather than a start
            // helper.
            R.id.tv_mine_help -> startActivity(Intent(mContext, HelpActivity::class.java))
            R.id.tv_mine_shop -> openMyShop()
            R.id.tv_mine_scan_buy -> startActivity(Intent(mContext, ScanBuyActivity::class.java))
            R.id.tv_mine_union -> UnionGoodsListActivity.start(mContext)
            R.id.tv_mine_take_records -> ShouCaiJiLuActivity.start(mContext)
            R.id.tv_mine_lines -> startActivity(Intent(mContext, LineListActivity::class.java))
            R.id.tv_mine_orders -> MyOrdersActivity.start(mContext, OrderStatus.All)
            R.id.tv_mine_wait_pay -> MyOrdersActivity.start(mContext, OrderStatus.WAIT_PAY)
            // Presale orders awaiting payment are WAIT_PAY orders filtered further by pay status
            // WAIT_PAY and type UNION.
            R.id.tv_mine_wait_presell -> MyOrdersActivity.start(mContext, OrderStatus.WAIT_PAY, PayStatus.WAIT_PAY, OrderType.UNION)
            // Orders awaiting a balance payment are WAIT_PAY orders with pay status PRE_PAY.
            R.id.tv_mine_wait_balance -> MyOrdersActivity.start(mContext, OrderStatus.WAIT_PAY, PayStatus.PRE_PAY)
            R.id.tv_mine_wait_deliver -> MyOrdersActivity.start(mContext, OrderStatus.WAIT_DELIVER)
            R.id.tv_mine_wait_delivery -> MyOrdersActivity.start(mContext, OrderStatus.WAIT_DELIVERY)
            R.id.tv_mine_finish -> MyOrdersActivity.start(mContext, OrderStatus.FINISH)
            // Refunds open their own activity instead of the order list.
            R.id.tv_mine_refund -> RefundOrdersActivity.start(mContext, OrderStatus.REFUND)
            R.id.tv_mine_evaluate -> MineEvaluateActivity.start(mContext)
            R.id.tv_mine_feedback -> SubmitFeeBackActivity.start(mContext)
        }
    }

    /** An approved shop (status 1) opens its manager; otherwise the store certification. */
    private fun openMyShop() {
        // This uses a plain retrofit Callback, so the result's isOk flag is checked here.
        ApiClient.getShopApi().getMyShop(getToken(), object : Callback<Result<ShopInfo>> {
            override fun success(result: Result<ShopInfo>, response: Response) {
                // For example, an ok result with status 0 opens certification, and so does any
                // result that is not ok.
                if (result.isOk && result.data.status == 1) {
                    // The balance passed along is the one from the last user fetch.
                    ShopManagerActivity.start(mContext, result.data.id, balance)
                } else {
                    StoreCertifyActivity.start(mContext)
                }
            }

            // When the request fails, neither screen opens.
            override fun failure(error: RetrofitError) {}
        })
    }
}
