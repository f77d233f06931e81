/*
 * A goods list screen built on the base list activity. It reads the title, biao_zhun and shoumai
 * extras and adds a header with sort, search-type, category and keyword controls. Each control
 * writes one of the activity's query fields and then calls onRefresh, and loadData sends all of
 * those fields plus the current page with every getTcGoodsList request. The category choices
 * arrive once, asynchronously, through the companion classify helper into datas, and the filter
 * popup only opens after they have arrived.
 */
package com.telrinia.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.telrinia.R
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.ClassifyBean
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.customctrls.view.FaunaEditText
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.GoodsListAdapter
import com.telrinia.util.PopUtil

class HomeGoodsListActivity : BaseListActivity() {
    /**
     * Sent as cid. Zero is the id of the 全部 entry that classify puts first, so choosing it sends
     * cid 0.
     */
    var mCid = 0
    private var biao_zhun = ""
    private var shoumai = ""
    /**
     * These defaults hold until a sort option is picked. The 综合排序 option sets both fields to empty
     * strings, which are sent as they are.
     */
    var order_field = "month_sell_count"
    var order_sort = "asc"
    private var keyword = ""
    // search_type sent to the server: 1 = goods, 2 = store
    var searchType = 1
    /**
     * classify is handed this list object once and fills it in place, so it must only be cleared
     * and refilled, never replaced. Otherwise the filter popup would read a list that never gets
     * filled.
     */
    var datas = java.util.ArrayList<ClassifyBean.DataBean>()
    private val mAdapter = GoodsListAdapter()

    override fun getMAdapter() = mAdapter

    override fun layoutManager() = LinearLayoutManager(this)

    /**
     * Built on first access in initViewAfterView. Every header listener looks up its views inside
     * this one instance.
     */
    val headView: View by lazy { View.inflate(this, R.layout.activity_home_goods_list, null) }

    override fun initViewAfterView() {
        super.initViewAfterView()
        biao_zhun = intent.getStringExtra("biao_zhun") ?: ""
        shoumai = intent.getStringExtra("shoumai") ?: ""
        setToolbar(intent.getStringExtra("title"), true)
        // Only the exact value "2" changes the label. A missing extra has already become an empty
        // string, so the layout's default text stays.
        if ("2" == shoumai) {
            headView.findViewById<TextView>(R.id.tv_shoumai).text = "整件批"
        }
        llContain.addView(headView)
        setListener()
        // The request is asynchronous, so datas stays empty until it answers. Filter taps before
        // then only show an error toast.
        classify(datas)
    }

    private fun setListener() {
        headView.findViewById<LinearLayout>(R.id.comprehensive_sort_layout).setOnClickListener { v ->
            PopUtil.showPopupSort(this, v, object : PopUtil.OnPopSortClick {
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text = "综合排序"
                    order_sort = ""
                    order_field = ""
                    onRefresh(smartRefreshView)
                }

                override fun onClickPriceAsc() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).setText("价格从低到高")
                    order_sort = "asc"
                    order_field = "price"
                    this@HomeGoodsListActivity.onRefresh(smartRefreshView)
                }

                override fun onClickPriceDesc() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).setText("价格从高到低")
                    order_sort = "desc"
                    order_field = "price"
                    onRefresh(smartRefreshView)
                }
            })
        }
        headView.findViewById<LinearLayout>(R.id.search_type_layout).setOnClickListener {
            val view: View = LayoutInflater.from(this).inflate(R.layout.search_common_popview, null)
            // The popup is built non-focusable, but the lines below make it focusable and
            // outside-touchable and give it a background, so a tap outside closes it.
            val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            view.findViewById<LinearLayout>(R.id.choose_goods_layout).setOnClickListener {
                // Picking a type only updates the field and its label. The list is not reloaded
                // until the search button is tapped.
                searchType = 1
                headView.findViewById<TextView>(R.id.search_type).setText(resources.getString(R.string.goods_text))
                window.dismiss()
            }
            view.findViewById<LinearLayout>(R.id.choose_store_layout).setOnClickListener {
                searchType = 2
                headView.findViewById<TextView>(R.id.search_type).setText(resources.getString(R.string.store))
                window.dismiss()
            }
            window.setBackgroundDrawable(ColorDrawable())
            window.isOutsideTouchable = true
            window.isFocusable = true
            window.showAsDropDown(it)
        }
        val layout = headView.findViewById<LinearLayout>(R.id.filter_layout)
        layout.setOnClickListener { v ->
            if (datas.isEmpty()) {
                showToastError("数据获取失败")
                return@setOnClickListener
            }
            PopUtil.showPopupClassfiy(this, layout, datas, object : PopUtil.OnPopClassfiyClick {
                override fun onClickFlow(position: Int) {
                    // position indexes datas, where 全部 sits at 0. So position 0 gives mCid 0, and
                    // position 1 gives the first category the server returned.
                    mCid = datas[position].id
                    onRefresh(smartRefreshView)
                }
            })
        }
        // The keyword is read at tap time, so text typed without tapping is ignored by later sorts
        // and filters.
        findViewById<View>(R.id.head_right_text).setOnClickListener { v: View? ->
            keyword = headView.findViewById<FaunaEditText>(R.id.search_text).text.toString()
            onRefresh(smartRefreshView)
        }
    }

    override fun loadData(refresh: Boolean) {
        // currentPage comes from the base list activity. The empty strings left by 综合排序 or an
        // absent extra go out as empty parameters.
        ApiClient.getGoodsApi().getTcGoodsList(ApiClient.toMap(
                arrayOf("page", currentPage.toString()),
                arrayOf("order_sort", order_sort),
                arrayOf("biaozhun", biao_zhun),
                arrayOf("shoumai", shoumai),
                arrayOf("search_type", searchType.toString()),
                arrayOf("keyword", keyword),
                arrayOf("order_field", order_field),
                arrayOf("cid", mCid.toString())
        ), object : ApiCallback<Page<SimpleGoodsInfo>>() {
            override fun onApiSuccess(data: Page<SimpleGoodsInfo>) {
                // A refresh replaces the rows with this page, and a load-more appends to them.
                // last_page is passed to loadFinished.
                if (refresh) {
                    mAdapter.data.clear()
                }
                mAdapter.addData(data.data)
                loadFinished(data.last_page)
            }

        })

    }

    override fun hasActionBar() = true

    companion object {
        /** Fills a goods list header's category choices from getCategory, 全部 first. */
        fun classify(datas: java.util.ArrayList<ClassifyBean.DataBean>) {
            ApiClient.getGoodsApi().getCategory(object : ApiCallback<List<ClassifyBean.DataBean>>() {
                override fun onApiSuccess(data: List<ClassifyBean.DataBean>) {
                    // Clearing first keeps repeated calls from duplicating entries. For example, a
                    // response of [A, B] leaves datas as [全部, A, B].
                    datas.clear()
                    datas.addAll(data)
                    val bean = ClassifyBean.DataBean()
                    bean.name = "全部"
                    bean.id = 0
                    datas.add(0, bean)
                }
            })
        }

        /**
         * Null extras are allowed. initViewAfterView turns a null biao_zhun or shoumai into an
         * empty string.
         */
        fun start(context: Context, title: String?, biao_zhun: String?, shoumai: String?) {
            context.startActivity(Intent(context, HomeGoodsListActivity::class.java).apply {
                putExtra("title", title)
                putExtra("biao_zhun", biao_zhun)
                putExtra("shoumai", shoumai)
            })
        }
    }


}
