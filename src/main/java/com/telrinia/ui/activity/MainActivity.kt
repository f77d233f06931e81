/*
 * Hosts the app's five-tab shell: an EasyNavigationBar built once in initUI pairs each tab title
 * with its icons and fragment, and later code refers to tabs by index in that same order, so the
 * cart badge is index 3. Each resume and each UPDATE_CART event re-fetch the cart count for
 * logged-in users. initData loads the base config and may prompt for an update. Sticky
 * HomeTabEvents switch tabs, scan results are routed by their text, and leaving with back takes
 * two presses.
 */
package com.telrinia.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Toast

import com.blankj.utilcode.util.ColorUtils
import com.next.easynavigation.view.EasyNavigationBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tencent.bugly.Bugly
import com.telrinia.R
import com.telrinia.base.BaseActivity
import com.telrinia.bean.cart.CartNum
import com.telrinia.bean.goods.GoodsUnit
import com.telrinia.bean.user.UserInfo
import com.telrinia.core.ActivitysManager
import com.telrinia.event.HomeTabEvent
import com.telrinia.event.UIEvent
import com.telrinia.global.AppConfig
import com.telrinia.global.BaseApp
import com.telrinia.global.ParamKey
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.login.LoginActivity
import com.telrinia.ui.activity.login.ShouCaiActivity
import com.telrinia.ui.activity.shop.ShopDetailActivity
import com.telrinia.ui.fragment.cart.CartFragment
import com.telrinia.ui.fragment.goods.AllCategoriesFragment
import com.telrinia.ui.fragment.home.HomeFragment
import com.telrinia.ui.fragment.market.MarketFragment
import com.telrinia.ui.fragment.mine.MineFragment
import com.telrinia.util.BaseUtils
import com.telrinia.util.LogUtils
import com.telrinia.util.PrefereUtils

import me.yokeyword.fragmentation.SupportFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0, the first press
     * always finds more than 2000 ms elapsed and shows the hint.
     */
    private var exitTime: Long = 0

    private var lastPos: Int = 0
    private var currentPos: Int = 0
    private val mFragments = arrayOfNulls<SupportFragment>(5)

    /**
     * These arrays and fragments are parallel: position i in tabText, normalIcon, selectIcon and
     * fragments describes the same tab, so reordering one without the others mismatches titles,
     * icons and pages, and breaks index-based calls such as the cart badge at 3.
     */
    private val tabText = arrayOf("首页", "菜市场", "去挑菜", "购物车", "我的")


    private val normalIcon = intArrayOf(
        R.drawable.icon_home_gray,
        R.drawable.icon_market_gray,
        R.drawable.icon_classify_gray,
        R.drawable.icon_cart_gray,
        R.drawable.icon_mine_gray
    )

    private val selectIcon = intArrayOf(
        R.drawable.icon_home_selected,
        R.drawable.icon_market_selected,
        R.drawable.icon_classify_selected,
        R.drawable.icon_cart_clicked,
        R.drawable.icon_table_mine_unselected
    )

    private val ims_selector = intArrayOf(
        R.drawable.table_home_selector,
        R.drawable.table_qipei_selector,
        R.drawable.table_jinxiao_selector,
        R.drawable.table_cart_selector,
        R.drawable.table_mine_selector
    )

    /**
     * Fragment instances are created with the activity and handed to the navigation bar, which
     * shows them through supportFragmentManager.
     */
    private val fragments = arrayListOf<SupportFragment>(
        HomeFragment(), MarketFragment(), AllCategoriesFragment(),
        CartFragment(), MineFragment()
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initUI() {
        initNavigationBar()
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", true)
    }

    private fun initNavigationBar() {
        // The bar is looked up by id here and looked up again in getShopCart and setSelected; no
        // field keeps it.
        val  navigationBar: EasyNavigationBar= findViewById(R.id.navigationBar) //获取NavigationBar
        navigationBar.run {
            defaultSetting()
            .titleItems(tabText)//titles
                .normalIconItems(normalIcon)//未选中时icon
                .selectIconItems(selectIcon)//选中时icon
                .fragmentList(fragments)//菜单项对应的fragment
                .fragmentManager(supportFragmentManager)//Fragment管理器
                .normalTextColor(Color.parseColor("#A4A4A4"))//文字正常状态颜色
                .selectTextColor(ColorUtils.getColor(R.color.green))
                .lineColor(ColorUtils.getColor(R.color.line_color))//顶部线颜色
                .setMsgPointColor(ColorUtils.string2Int("#F23C3C"))//消息点颜色
                .textSizeType(1)//文字单位
                .build()
        }
    }


    /**
     * 购物车总数的获取
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge catches up after the user returns from screens that
        // changed the cart.
        getShopCart()

    }

    /**
     * 购物车总数的获取
     */
    private fun getShopCart() {
        // Logged-out users make no request, so the badge keeps whatever count it last showed.
        if (BaseApp.isLogin()) {
            ApiClient.getCartApi().getShopCartNum(getToken(), object : ApiCallback<CartNum>() {
                override fun onApiSuccess(data: CartNum) {
                    val navigationBar : EasyNavigationBar= findViewById(R.id.navigationBar)
                    // Index 3 is the cart tab in tabText order; for example, num 7 puts 7 on the
                    // cart item's message point.
                    navigationBar.setMsgPointCount(3, data.num)
                }
            })
        }
    }

    /**
     * 获取基础配置
     */
    override fun initData() {
        getConfig()
    }

    /**
     * 显示当前位置的Fragment并隐藏上一个
     */
    fun setTabSelection() {
        this.showHideFragment(this.mFragments[this.currentPos], this.mFragments[this.lastPos])
    }

    /**
     * 设置选中的Tab
     */
    fun setSelected(position: Int) {
       val navigationBar : EasyNavigationBar= findViewById(R.id.navigationBar)
        navigationBar.selectTab(position, false);
    }


    //在MainThread线程中 接受消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(tabEvent: HomeTabEvent) {
        //切换到指定Tab
        setSelected(tabEvent.num)
        // Removing the sticky copy after handling it stops EventBus from delivering the same tab
        // switch again when a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(HomeTabEvent::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(uiEvent: UIEvent) {
        // Only UPDATE_CART refreshes the cart count. Every other UIEvent is ignored here.
        if (uiEvent.flag == UIEvent.UPDATE_CART) {
            getShopCart()
        }
    }


    companion object {
        /**
         * 启动APP
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }


    /**
     * 扫码回调结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only OK results for the QR request code are parsed; an OK result with a null Intent
            // throws at the force-unwrap below, and a missing extras bundle returns quietly.
            if (requestCode == ParamKey.REQUEST_CAPTCHER_QRCODE) {
                //处理扫描结果（在界面上显示）
                val bundle = data!!.extras
                if (bundle == null) {
                    return
                }
                // result_type 1 carries a decoded string, which must be present or the
                // force-unwrap throws; 2 means decoding failed; any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_string") !!
                    LogUtils.e("二维码扫描结果--->$result")
                   // The checks run in order, so text containing "#" takes the shop path even when
                   // it also starts with http; for the collection tag, "A12-收菜二维码" splits on "-"
                   // and passes "A12" to getUserInfo.
                   if (result.contains("#")) {
                        //商城店铺
                        val element = result.substring(result.lastIndexOf("#") + 1,result.length)
                        // Example: "x#shop_id=12&from=1" gives element "shop_id=12&from=1", split
                        // into ["shop_id","12","from","1"], so index 0 matches and "12" is the
                        // value read next.
                        val split = element.split("=", "&")
                        for (i in split.indices) {
                            if (split[i] == "shop_id") {
                                // A missing or non-numeric value after shop_id opens nothing, and
                                // each shop_id key found starts its own detail page.
                                split.getOrNull(i + 1)?.toIntOrNull()?.let { ShopDetailActivity.start(this, it) }
                            }
                        }
                    } else if (result.startsWith("http")) {
                        //可以自己拓展http和https打开webview
                        WebPageActivity.start(this,result,"扫描结果")
                    } else if (result.contains("-收菜二维码")) {
                        //跳转收菜
                        getUserInfo(result.split("-")[0])
                    } else {
                        showToastSuccess("解析结果:$result")
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    showToastError("解析二维码失败")
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 with exitTime 0 shows the hint and records 10000; a
            // press at 11500 is within 2000 ms and exits, while one at 12500 shows the hint again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                // Logged-in users have the task moved to the background before every tracked
                // activity is finished; logged-out users go straight to finishing them.
                if (BaseApp.isLogin()) {
                    moveTaskToBack(true)
                }
                ActivitysManager.getInstance().killAllActivity()
                return super.onKeyDown(keyCode, event)
            }
            // Returning true consumes the first press, so the activity stays open.
            true
        } else super.onKeyDown(keyCode, event)
    }

    //查询当前用户身份，配货员才可进入收菜
    private fun getUserInfo(shopId: String) {
        val token =  BaseApp.getToken()
        // An empty or null token opens login instead of calling the API; this reads BaseApp's
        // token, unlike getShopCart's getToken() and getConfig's PrefereUtils token.
        if (TextUtils.isEmpty(token)) {
            LoginActivity.start(this)
        } else {
            ApiClient.getUserApi().getUserInfo(token, object : ApiCallback<UserInfo>() {
                override fun onApiSuccess(userInfo: UserInfo) {
                    // Only is_peihuo equal to 1 opens ShouCaiActivity with the id from the QR
                    // text; any other value shows an identity-mismatch error toast.
                    if (userInfo.is_peihuo == 1) {
                       ShouCaiActivity.start(this@MainActivity,shopId)
                    } else {
                        showToastError("身份不符")
                    }
                }
            })
        }
    }
    /**
     * 获取基础配置
     */
    private fun getConfig() {
        // PrefereUtils.getInstance() is force-unwrapped, so a null instance throws before any
        // request is sent.
        ApiClient.getUserApi().getGoodsUnit(PrefereUtils.getInstance()!!.token, object : ApiCallback<GoodsUnit>() {
            override fun onApiSuccess(data: GoodsUnit) {
                // The config is stored globally before the version check, so other screens see it
                // even when an update prompt follows.
                AppConfig.config = data
                // Compares the installed version code with the server's android_version: installed
                // 5 against server 6 shows the dialog, while 6 against 6 does nothing.
                if (BaseUtils.getVersionCode(this@MainActivity) < data.android_version) {
                    update()
                }
            }
        })
    }


    /**
     * 更新的查询
     */
    private fun update() {
        //提示更新
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle("温馨提示")
            .setMessage("App有新的版本，请您更新,或者前往应用商店更新")
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction(0,"立即更新", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                dialog.dismiss()
                // The dialog is dismissed first, then the download page opens in a browser; the
                // cancel action only dismisses.
                BaseUtils.toBrowser(this,"http://www.download.example/app/index.html")
            }
            .create()
            .show()
    }


}
