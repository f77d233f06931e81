/*
 * Builds the home tab on BaseListFragment: a top bar for city, search, scan and messages, a list
 * header with banner, navigation grid, recommended shops and shortcut links, and a paged hot-goods
 * list that loadData feeds into mAdapter. initViewAfterView adds the views and starts the city,
 * banner, shop and nav requests once; only the unread-message dot is fetched again on each resume.
 * Choosing a city in the bottom sheet built from the region list calls changeCity, which saves the
 * city in BaseApp after the server accepts it and starts MainActivity again.
 */
package com.telrinia.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.telrinia.R
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.BannerInfo
import com.telrinia.bean.HomeNavBean
import com.telrinia.bean.ShopListBean
import com.telrinia.bean.goods.GoodsListBean
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.bean.msg.UnreadMessage
import com.telrinia.customctrls.NoScrollRecyclerView
import com.telrinia.customctrls.RatioImageView
import com.telrinia.enumerate.AdType
import com.telrinia.enumerate.BannerLinkType
import com.telrinia.global.BaseApp
import com.telrinia.model.AreaInfo
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.retrofit.BaseObjObserver
import com.telrinia.retrofit.RetrofitClient
import com.telrinia.retrofit.RxUtils
import com.telrinia.ui.activity.MainActivity
import com.telrinia.ui.activity.goods.GoodsDetailActivity
import com.telrinia.ui.activity.goods.HomeGoodsListActivity
import com.telrinia.ui.activity.goods.LikeActivity
import com.telrinia.ui.activity.goods.SearchCommonActivity
import com.telrinia.ui.activity.login.LoginActivity
import com.telrinia.ui.activity.message.MessageActivity
import com.telrinia.ui.activity.shop.DiscountShopActivity
import com.telrinia.ui.activity.shop.ShopDetailActivity
import com.telrinia.ui.adapter.GoodsListAdapter
import com.telrinia.ui.adapter.HomeShopAdapter
import com.telrinia.ui.adapter.goods.HomeNavAdapter
import com.telrinia.ui.holderview.HolderView
import com.telrinia.util.BaseUtils
import com.telrinia.util.StatusBarUtil

class HomeFragment : BaseListFragment() {
    /**
     * Inflated lazily with a null root on first use, so it has no parent until addHeaderView puts
     * it at the top of the goods list.
     */
    private val headView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.head_home_history, null, false)
    }
    /**
     * Also lazy; initViewAfterView adds it to llContain above the list.
     */
    private val topView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.main_header_layout, null, false)
    }

    /**
     * Set from the sheet tap right before changeCity sends it; 0 until a city is picked.
     */
    internal var cityId: Int = 0
    /**
     * Null until the region list arrives, so tapping the city before then does nothing.
     */
    internal var citySheet: QMUIBottomSheet? = null

    /**
     * Parallel to cityIdList: index i of both comes from the same AreaInfo, in the order of the
     * sheet's items, so the sheet position indexes both.
     */
    internal val cityList = ArrayList<String>()
    internal val cityIdList = ArrayList<Int>()
    /**
     * Refilled from scratch on each banner load, then handed to the banner as its pages.
     */
    private val mBannerUrl = ArrayList<String>()

    //店铺
    private val shopAdapter = HomeShopAdapter()

    //导航
    private val navAdapter = HomeNavAdapter()

    /**
     * The top bar is added and given the saved city name, the header's grids get their adapters,
     * then the four requests start; the header is added to the goods list last.
     */
    override fun initViewAfterView() {
        super.initViewAfterView()
        llContain.addView(topView)
        topView.findViewById<TextView>(R.id.tv_city_name).text = BaseApp.getCity()
        StatusBarUtil.setPaddingSmart(mContext, topView)
        initHeadView()
        recyclerView.addItemDecoration(divider(1))
        getCityList()
        getBanner()
        getShopList()
        getNavList()
        mAdapter.addHeaderView(headView)
    }


    private fun initHeadView() {
        // Sets the banner's height through BaseUtils with the ratio from getBannerRadio.
        BaseUtils.setViewHeightRadio(mContext, headView.findViewById(R.id.mBanner), BaseUtils.getBannerRadio())

        // Navigation entries sit four per row.
        headView.findViewById<NoScrollRecyclerView>(R.id.navRv).layoutManager = GridLayoutManager(mContext, 4)
        headView.findViewById<NoScrollRecyclerView>(R.id.navRv).adapter = navAdapter

        // Recommended shops sit five per row.
        headView.findViewById<NoScrollRecyclerView>(R.id.rvShop).layoutManager = GridLayoutManager(mContext, 5)
        headView.findViewById<NoScrollRecyclerView>(R.id.rvShop).adapter = shopAdapter
        headView.findViewById<TextView>(R.id.tv_tongcai).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                HomeGoodsListActivity.start(mContext, "爆品", "3", "")
            }
        })
        headView.findViewById<TextView>(R.id.tv_jingpin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                HomeGoodsListActivity.start(mContext, "精品菜", "2", "")
            }
        })
        headView.findViewById<TextView>(R.id.tv_zhengjianpi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                HomeGoodsListActivity.start(mContext, "整件批", "", "2")
            }
        })
        headView.findViewById<TextView>(R.id.tv_qiandao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(mContext, LikeActivity::class.java))
            }

        })
        headView.findViewById<TextView>(R.id.tv_meiri).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DiscountShopActivity.start(mContext)
            }

        })
        // The coupon image and the 每日 link both open DiscountShopActivity.
        headView.findViewById<RatioImageView>(R.id.img_yhq).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DiscountShopActivity.start(mContext)
            }

        })


        topView.findViewById<RelativeLayout>(R.id.search_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SearchCommonActivity.start(mContext)
            }

        })

        topView.findViewById<LinearLayout>(R.id.head_left_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The sheet exists only once getCityList has succeeded.
                if (citySheet != null) {
                    citySheet!!.show()
                }
            }
        })

        topView.findViewById<LinearLayout>(R.id.scan_btn_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BaseUtils.captcherQrCOde(activity as Activity)
            }
        })

        topView.findViewById<RelativeLayout>(R.id.show_message_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Messages need a login; a logged-out tap opens the login screen instead.
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(mContext)
                } else {
                    MessageActivity.start(mContext)
                }
            }
        })


    }


    /**
     * Loads page currentPage of hot goods; a refresh clears the list before adding, and
     * loadFinished gets last_page so the base class can tell whether more pages follow.
     */
    override fun loadData(refresh: Boolean) {

        RetrofitClient.getInstance().createApi().getHotGoods2(currentPage)
                .compose(RxUtils.io_main())
                .subscribe(object : BaseObjObserver<GoodsListBean.DataBeanX>(mContext) {
                    override fun onHandleSuccess(result: GoodsListBean.DataBeanX) {
                        if (refresh) {
                            mAdapter.data.clear()
                        }
                        mAdapter.addData(result.data)
                        loadFinished(result.last_page)
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume so the red dot is current after returning from other screens.
        getUnReadMessage()
    }

    private fun getUnReadMessage() {
        if (BaseApp.isLogin()) {
            ApiClient.getMessageApi().getNewMessageNum(
                    ApiClient.toMap(
                            arrayOf("token", token)
                    ),
                    object : ApiCallback<UnreadMessage>() {
                        override fun onApiSuccess(data: UnreadMessage) {
                            // Any positive count shows the red dot and zero or less hides it;
                            // nothing is asked while logged out, so the dot keeps its last state.
                            if (data.num > 0) {
                                topView.findViewById<ImageView>(R.id.red_point).visibility = View.VISIBLE
                            } else {
                                topView.findViewById<ImageView>(R.id.red_point).visibility = View.GONE
                            }
                        }
                    }
            )
        }
    }


    private fun getCxGoodsList(refresh: Boolean) {
        RetrofitClient.getInstance().createApi().getCxGoodsList(currentPage)
                .compose(RxUtils.io_main())
                .subscribe(object : BaseObjObserver<GoodsListBean.DataBeanX>(mContext) {
                    override fun onHandleSuccess(result: GoodsListBean.DataBeanX) {
                        if (refresh) {
                            mAdapter.data.clear()
                        }
                        for (shopGoodsListBean in result.data) {
                            shopGoodsListBean.is_cuxiao = 1
                        }
                        mAdapter.addData(result.data)
                        loadFinished(result.last_page)
                    }
                })
    }

    /**
     * 获取首页导航列表
     */
    private fun getNavList() {
        // Clearing first means a second load replaces the entries instead of adding to them.
        RetrofitClient.getInstance().createApi().getNavList(token)
                .compose(RxUtils.io_main())
                .subscribe(object : BaseObjObserver<List<HomeNavBean>>(mContext) {
                    override fun onHandleSuccess(result: List<HomeNavBean>) {
                        navAdapter.data.clear()
                        navAdapter.addData(result)
                    }
                })

    }

    /**
     * 获取店铺列表
     */
    private fun getShopList() {
        RetrofitClient.getInstance().createApi().getRecommendShop(BaseApp.getCityId(), 1, 5)
                .compose(RxUtils.io_main())
                .subscribe(object : BaseObjObserver<ShopListBean.DataBeanX>(mContext) {
                    override fun onHandleSuccess(result: ShopListBean.DataBeanX) {
                        // An empty or null result leaves the grid as it was; otherwise shops are
                        // appended, not replaced.
                        if (result.data == null || result.data.isEmpty()) {
                        } else {
                            shopAdapter.addData(result.data)
                        }
                    }
                })
    }


    //首页广告(轮播图)
    private fun getBanner() {
        // Requests the ads for the saved city at the banner ad position.
        ApiClient.getHomeApi().getAdList(
                ApiClient.toMap(
                        arrayOf("city", BaseApp.getCityId()),
                        arrayOf("position_id", "" + AdType.BANNER.type)
                ),
                object : ApiCallback<List<BannerInfo>>() {
                    override fun onApiSuccess(data: List<BannerInfo>) {
                        //轮播图
                        if (headView.findViewById<ConvenientBanner<String>>(R.id.mBanner) != null) {
                            // Old URLs are cleared so a repeated load does not duplicate pages.
                            if (mBannerUrl.size > 0) {
                                mBannerUrl.clear();
                            }

                            // mBannerUrl is built in the order of data, so page index i matches
                            // data[i] in the click handler.
                            for (i in 0 until data.size) {
                                mBannerUrl.add(data[i].pic)
                            }
                            // Pages are drawn by HolderView from the URL list, with a dot
                            // indicator centred under them.
                            headView.findViewById<ConvenientBanner<String>>(R.id.mBanner)!!.setPages(
                                            object : CBViewHolderCreator<HolderView> {
                                                override fun createHolder(): HolderView {
                                                    return HolderView()
                                                }
                                            }, mBannerUrl
                                    )!!
                                    .setPageIndicator(intArrayOf(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused))
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            // Clicks are wired before startTurning, which makes the banner turn
                            // pages by itself every 3000 ms.
                            headView.findViewById<ConvenientBanner<String>>(R.id.mBanner)!!.setOnItemClickListener(object : com.bigkoo.convenientbanner.listener.OnItemClickListener {
                                override fun onItemClick(i: Int) {

                                    // link is read as an int id for goods and shop links and
                                    // passed to the browser for OTHER; any other link type does
                                    // nothing.
                                    val linkType = data[i].link_type
                                    val link = data[i].link
                                    if (BannerLinkType.GOODS.value == linkType) {
                                        GoodsDetailActivity.start(mContext, link.toInt())
                                    } else if (BannerLinkType.SHOP.value == linkType) {
                                        ShopDetailActivity.start(mContext, link.toInt())
                                    } else if (BannerLinkType.OTHER.value == linkType) {
                                        BaseUtils.toBrowser(mContext, link)
                                    }

                                }
                            }).startTurning(3000)
                        }
                    }
                }
        )
    }


    private fun getCityList() {
        RetrofitClient.getInstance().createApi().regionList
                .compose(RxUtils.io_main())
                .subscribe(object : BaseObjObserver<List<AreaInfo>>(activity) {

                    override fun onHandleSuccess(result: List<AreaInfo>) {
                        // One centred sheet with a title and a cancel button, built once when the
                        // region list arrives.
                        val builder = QMUIBottomSheet.BottomListSheetBuilder(activity).setGravityCenter(true).setAddCancelBtn(true)
                                .setTitle("选择所在城市")
                                .setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                                    override fun onClick(dialog: QMUIBottomSheet, itemView: View?, position: Int, tag: String) {
                                        // cityId and cityName are set before changeCity, which
                                        // reads them.
                                        cityId = cityIdList[position]
                                        cityName = cityList[position]
                                        dialog.dismiss()
                                        changeCity()
                                    }
                                })
                        // Items, names and ids are appended in the same order, keeping sheet
                        // position and list index in step.
                        for (i in 0 until result.size) {
                            cityList.add(result[i].name)
                            cityIdList.add(result[i].id)
                            builder.addItem(result[i].name)
                        }
                        citySheet = builder.build()
                    }
                })
    }


    internal fun changeCity() {
        // The 切换中 dialog stays up until the request succeeds or fails.
        val tipsDialog = BaseUtils.getTipsDialog(activity, "切换中")
        tipsDialog.show()
        RetrofitClient.getInstance().createApi().changeCity(token, cityId)
                .compose(RxUtils.io_main())
                .subscribe(object : BaseObjObserver<Void>(activity) {

                    override fun onHandleSuccess(t: Void?) {
                        showToastSuccess("切换成功")
                        // The city is saved only after the server accepted the change, so a failed
                        // switch leaves BaseApp's city as it was.
                        BaseApp.saveCity(cityName)
                        BaseApp.saveCityId(cityId.toString())
                        // Starts MainActivity for the new city, then dismisses the dialog and has
                        // ActivityUtils finish MainActivity by class.
                        startActivity(Intent(activity, MainActivity::class.java))
                        tipsDialog.dismiss()
                        ActivityUtils.finishActivity(MainActivity::class.java)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On failure the dialog is closed after the base observer's own error
                        // handling.
                        tipsDialog.dismiss()
                    }
                })
    }

    /**
     * Name of the city picked in the sheet, saved by changeCity once the server accepts it.
     */
    private var cityName: String = ""
    /**
     * The list adapter the base class uses, returned by getMAdapter; the header view and all
     * loaded goods go into it.
     */
    private val mAdapter: GoodsListAdapter = GoodsListAdapter()
    override fun getMAdapter(): GoodsListAdapter = mAdapter
    override fun getLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)


}
