/*
 * Shows a paged search result list of either shops or goods, chosen once by the "is_shop" extra,
 * under an inflated header that holds the search box and the goods sort and filter controls. The
 * start overloads pack extras that initViewAfterView reads into fields before adding the header
 * and wiring its controls. Every control changes shared state (mKeyWord, order_field, order_sort,
 * biao_zhun, shoumai) and then reloads, mostly through loadData(true). loadData copies that state
 * into a reused parameter map and hands it to requestShopList or requestGoodsList. Those callbacks
 * replace or append the adapter's rows and report last_page back through loadFinished.
 */
package com.telrinia.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.MarketShopBean
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.customctrls.GridSpacingItemDecoration
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.GoodsListAdapter
import com.telrinia.ui.adapter.shop.ShopListAdapter
import com.telrinia.util.KeybordSUtil
import com.telrinia.util.PopUtil

class SearchResultActivity : BaseListActivity() {

    companion object {
        /**
         * Keyword search; shop_id and cid are not put, so initViewAfterView reads them as 0.
         */
        fun start(context: Context, isShop: Boolean, keyWord: String?) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("is_shop", isShop)
            intent.putExtra("keyword", keyWord)
            context.startActivity(intent)
        }

        /**
         * Category browse inside a shop; keyword is put as "" because initViewAfterView asserts
         * the keyword extra is non-null. is_shop is absent, so this always opens the goods list.
         */
        fun start(context: Context, shop_id: Int, cid: Int) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("shop_id", shop_id)
            intent.putExtra("cid", cid)
            intent.putExtra("keyword", "")
            context.startActivity(intent)
        }

        /**
         * Keyword search inside one shop; the goods request then carries this shop_id with cid
         * "0".
         */
        fun start(context: Context, shop_id: Int, keyWord: String?) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra("shop_id", shop_id)
            intent.putExtra("keyword", keyWord)
            context.startActivity(intent)
        }
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Both ids default to 0 and are sent as the string "0" when the intent did not carry them.
     */
    private var mCid = 0
    private var mShop_id = 0
    private var mKeyWord = ""
    /**
     * An empty biao_zhun or shoumai is what the "all" popup choices set; both are sent to the
     * goods request as they stand.
     */
    var biao_zhun = ""
    var shoumai = ""
    /**
     * Defaults match the first sort popup choice; only goods requests read these two, while shop
     * requests use fixed sort values.
     */
    var order_field = "month_sell_count"
    var order_sort = "asc"

    /**
     * The maps live as long as the activity and are refilled on every loadData, so each key holds
     * its latest value rather than being rebuilt.
     */
    private val mGoodsParams: MutableMap<String, String> = mutableMapOf()
    private val mShopParams: MutableMap<String, String> = mutableMapOf()

    /**
     * Lazy, so the intent is read on first use; the value then fixes the adapter type, the divider
     * and the request path for the activity's lifetime.
     */
    private val is_shop: Boolean by lazy {
        intent.getBooleanExtra("is_shop", false)
    }

    /**
     * The JvmName on the property getter keeps it from clashing with this override on the JVM.
     */
    override fun getMAdapter() = mAdapter
    @get:JvmName("lazyMAdapter")
    private val mAdapter : BaseQuickAdapter<out Any, BaseViewHolder> by lazy {
        if(is_shop) ShopListAdapter()
        else GoodsListAdapter()
    }
    
    /**
     * Reads the extras before filling the search box, so the box shows the incoming keyword.
     */
    override fun initViewAfterView() {
        super.initViewAfterView()
        setSmartPadding(headView.findViewById<LinearLayout>(R.id.head))
        // Throws if the keyword extra is missing; every start overload puts it.
        mKeyWord = intent.getStringExtra("keyword")!!
        mShop_id = intent.getIntExtra("shop_id", 0)

        mCid = intent.getIntExtra("cid", 0)

        headView.findViewById<EditText>(R.id.search_text).setText(mKeyWord)
        // The filter header only feeds goods parameters, so it is hidden for shop search.
        if(is_shop){
            headView.findViewById<LinearLayout>(R.id.header_container).visibility = View.GONE
        }else{
            headView.findViewById<LinearLayout>(R.id.header_container).visibility = View.VISIBLE
        }
        llContain.addView(headView)

        initListener()
    }

    private fun initListener(){

        headView.findViewById<ImageView>(R.id.back_layout).setOnClickListener {
            finish()
        }

        headView.findViewById<RelativeLayout>(R.id.msg_layout).setOnClickListener {
            PopUtil.showPopupMsg(this, headView.findViewById<RelativeLayout>(R.id.msg_layout))
        }
        // On the IME search action, empty text shows an error and leaves the current list
        // untouched. Otherwise the new keyword goes into both maps before initData runs and the
        // keyboard closes. Both paths return false, so the action is not reported as consumed.
        headView.findViewById<EditText>(R.id.search_text).setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 在这里处理搜索事件
                val searchText = headView.findViewById<EditText>(R.id.search_text).text.toString()
                if (TextUtils.isEmpty(searchText)) {
                    showToastError("请输入关键字")
                    return@setOnEditorActionListener false
                }
                mKeyWord = searchText
                mShopParams["keyword"] = mKeyWord
                mGoodsParams["keyword"] = mKeyWord
                initData()
                showProgress()
                KeybordSUtil.closeKeybord(headView.findViewById<EditText>(R.id.search_text), this)
                return@setOnEditorActionListener false
            }
            false
        }

        // Added once here; initListener must not run twice or decorations would stack.
        if (is_shop ) {
            recyclerView.addItemDecoration(GridSpacingItemDecoration(1, 10, true))
        }else{
            recyclerView.addItemDecoration(divider(1))
        }

        val comprehensive_sort_layout = headView.findViewById<LinearLayout>(R.id.comprehensive_sort_layout)
        comprehensive_sort_layout.setOnClickListener {
            // Each choice sets the header label and the two order fields, then reloads from page
            // 1.
            PopUtil.showPopupSort(this, it, object : PopUtil.OnPopSortClick{
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text = "综合排序"
                    order_sort = "asc"
                    order_field = "month_sell_count"
                    loadData(true)
                }

                override fun onClickPriceAsc() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text = "价格从低到高"
                    order_sort = "asc"
                    order_field = "price"
                    loadData(true)
                }

                override fun onClickPriceDesc() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text = "价格从高到低"
                    order_sort = "desc"
                    order_field = "price"
                    loadData(true)
                }
            })
        }

        val biaozhun_layout = headView.findViewById<LinearLayout>(R.id.biaozhun_layout)
        biaozhun_layout.setOnClickListener {
            // biao_zhun takes "", "1", "2" or "3" and is sent as the biaozhun parameter.
            PopUtil.showPopupBiaoZhun(this, it, object : PopUtil.OnPopSpbzClick{
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text = "全部"
                    biao_zhun = ""
                    loadData(true)
                }

                override fun onClickTh() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text = "通货"
                    biao_zhun = "1"
                    loadData(true)
                }

                override fun onClickJp() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text = "精品"
                    biao_zhun = "2"
                    loadData(true)
                }

                override fun onClickBp() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text = "爆品"
                    biao_zhun = "3"
                    loadData(true)
                }
            })
        }

        val smfs_layout = headView.findViewById<LinearLayout>(R.id.smfs_layout)
        smfs_layout.setOnClickListener {
            // Reuses the sort click interface, but here its price-named callbacks only set shoumai
            // to "", "1" or "2" and leave the ordering alone.
            PopUtil.showPopupSmfs(this, it, object : PopUtil.OnPopSortClick{
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.tv_smfs).text = "全部"
                    shoumai = ""
                    loadData(true)
                }

                override fun onClickPriceAsc() {
                    headView.findViewById<TextView>(R.id.tv_smfs).text = "零售"
                    shoumai = "1"
                    loadData(true)
                }

                override fun onClickPriceDesc() {
                    headView.findViewById<TextView>(R.id.tv_smfs).text = "整件批"
                    shoumai = "2"
                    loadData(true)
                }
            })
        }
    }

    /**
     * A refresh resets paging to 1; otherwise the current page number is sent unchanged. Example:
     * choosing high-to-low price gives page "1", order_field "price", order_sort "desc".
     */
    override fun loadData(refresh: Boolean) {
        if (refresh) {
            currentPage = 1
        }
        if(is_shop){
            mShopParams["keyword"] = mKeyWord
            mShopParams["page"] = currentPage.toString()
            // Shop search ignores the user's sort and always asks for add_time ascending.
            mShopParams["order_sort"] = "asc"
            mShopParams["city_id"] = cityId
            mShopParams["order_field"] = "add_time"
        }else {

            mGoodsParams["city_id"] = cityId
            mGoodsParams["keyword"] = mKeyWord
            mGoodsParams["page"] = currentPage.toString()
            mGoodsParams["order_sort"] = order_sort
            // Both values are "0" when the activity was started without them.
            mGoodsParams["shop_id"] = mShop_id.toString()
            mGoodsParams["order_field"] = order_field
            mGoodsParams["biaozhun"] = biao_zhun
            mGoodsParams["shoumai"] = shoumai
            mGoodsParams["cid"] = mCid.toString()

        }
        if(is_shop){
            requestShopList(mShopParams,refresh)
        }else{
            requestGoodsList(mGoodsParams, refresh)
        }
    }

    private fun requestShopList(map: Map<String, String>,refresh: Boolean){
        // A refresh clears the old rows first so the new page replaces them; otherwise the page is
        // appended.
        ApiClient.getShopApi().getShopList(map,object : ApiCallback<Page<MarketShopBean.DataBeanX.DataBean>>(){
            override fun onApiSuccess(result: Page<MarketShopBean.DataBeanX.DataBean>) {
                if(refresh) {
                   mAdapter.data.clear()
                }
                (mAdapter as ShopListAdapter).addData(result.data)
                // last_page from the response is passed on so the base list can tell whether more
                // pages remain.
                loadFinished(result.last_page)
            }
        })
    }

    private fun requestGoodsList(map: Map<String, String>,refresh: Boolean){
        ApiClient.getGoodsApi().getGoodsList(map,object : ApiCallback<Page<SimpleGoodsInfo>>(){
            override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                if(refresh) {
                    mAdapter.data.clear()
                }
                (mAdapter as GoodsListAdapter).addData(result.data)
                loadFinished(result.last_page)
            }
        })
    }

    /**
     * Inflated once without a parent; initViewAfterView attaches it to llContain itself.
     */
    private val headView by lazy {
        View.inflate(this, R.layout.store_search_activity, null)
    }

}
