/*
 * Shows a paged list of goods with a custom header that holds search, sort and filter controls.
 * The ids passed to newInstance are read back from the arguments once the view exists; then the
 * header is added, click listeners are wired and the fragment registers with EventBus. Every
 * control writes its choice into the query fields and then reloads through loadData or initData.
 * loadData sends all query fields to getTcGoodsList and either replaces or extends the adapter
 * data. A GoodsSearchEvent whose cid matches this fragment's category sets the keyword and reloads
 * from page one.
 */
package com.telrinia.ui.fragment.tiaocai

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.telrinia.R
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.ClassifyBean
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.core.ActivitysManager
import com.telrinia.event.GoodsSearchEvent
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.goods.GoodsListActivity
import com.telrinia.ui.activity.goods.HomeGoodsListActivity
import com.telrinia.ui.adapter.GoodsListAdapter
import com.telrinia.util.PopUtil
import com.telrinia.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 调材商品列表Fragment
 */
class GoodsListFragment : BaseListFragment() {

    private val mAdapter = GoodsListAdapter()
    private val layoutManager = LinearLayoutManager(activity )
    /**
     * Defaults to -1 and is sent to the server as the string "-1" when no category is given;
     * arr_id and arr_cate_id follow the same rule.
     */
    private var mCid = -1
    private var arr_id = -1
    private var arr_cate_id=-1
    private var biao_zhun = ""
    private var shoumai = ""
    /**
     * With order_sort "asc", this default matches the header's first sort option, so an untouched
     * sort popup and its first choice send the same query.
     */
    private var order_field = "month_sell_count"
    private var order_sort = "asc"
    private var keyword = ""
    /**
     * Category list for the filter popup; it is handed to HomeGoodsListActivity.classify, and the
     * filter click refuses to open the popup while it is still empty.
     */
    var datas = ArrayList<ClassifyBean.DataBean>()

    override fun getMAdapter() = mAdapter
    override fun getLayoutManager() = layoutManager

    companion object {
        /**
         * Stores the three ids in the arguments Bundle so they are restored with the fragment;
         * omitted ids are stored as -1.
         */
        fun newInstance(cid: Int = -1, arr_id: Int = -1,arr_cate_id:Int=-1): GoodsListFragment {
            val bundle = Bundle().apply {
                putInt("cid", cid)
                putInt("arr_id", arr_id)
                putInt("arr_cate_id", arr_cate_id)
            }
            val fragment = GoodsListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflated on first access; every listener below looks its views up through this same
     * instance, so the header must be added before they fire.
     */
    val headView : View by lazy { View.inflate(activity, R.layout.head_goods_list, null) }
    override fun initViewAfterView() {
        super.initViewAfterView()
        // The arguments must have been set through newInstance, because requireArguments throws
        // when there are none.
        mCid = requireArguments().getInt("cid")
        arr_id = requireArguments().getInt("arr_id")
        arr_cate_id = requireArguments().getInt("arr_cate_id")

        StatusBarUtil.setPaddingSmart(mContext,headView.findViewById<Toolbar>(R.id.toolbar))
        llContain.addView(headView)
        setListener()
        HomeGoodsListActivity.classify(datas)

        // The check stops a second registration if this setup runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun setListener() {

        // Closes GoodsListActivity through the activity manager instead of popping only this
        // fragment.
        headView.findViewById<ImageView>(R.id.img_back).setOnClickListener { ActivitysManager.getInstance().killActivity(GoodsListActivity::class.java) }
        // Sends the current keyword and filters again, starting from page one.
        headView.findViewById<Button>(R.id.bt_search).setOnClickListener { loadData(true) }

        // Each sort choice updates the label, sets the order_sort and order_field pair and then
        // reloads the list.
        headView.findViewById<LinearLayout>(R.id.comprehensive_sort_layout).setOnClickListener {
            PopUtil.showPopupSort(activity as Activity, it, object : PopUtil.OnPopSortClick {
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text="综合排序"
                    order_sort="asc"
                    order_field="month_sell_count"
                    loadData(true)
                }
                override fun onClickPriceAsc() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text="价格从低到高"
                    order_sort="asc"
                    order_field="price"
                    loadData(true)
                }
                // Sets descending price order, for example order_sort "desc" with order_field
                // "price".
                override fun onClickPriceDesc() {
                    headView.findViewById<TextView>(R.id.comprehensive_sort_text).text="价格从高到低"
                    order_sort="desc"
                    order_field="price"
                    initData()
                }
            })
        }
        // Maps the chosen grade to the biaozhun parameter: an empty string for all, otherwise "1",
        // "2" or "3" beside its label.
        headView.findViewById<LinearLayout>(R.id.biaozhun_layout).setOnClickListener {
            PopUtil.showPopupBiaoZhun(activity as Activity,it , object : PopUtil.OnPopSpbzClick {
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text="全部"
                    biao_zhun=""
                    initData()
                }
                override fun onClickTh() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text="通货"
                    biao_zhun="1"
                    initData()
                }
                override fun onClickJp() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text="精品"
                    biao_zhun="2"
                    initData()
                }
                override fun onClickBp() {
                    headView.findViewById<TextView>(R.id.tv_biaozhun).text="爆品"
                    biao_zhun="3"
                    initData()
                }
            })
        }

        // Reuses the sort callback interface, but here its three methods choose the shoumai value
        // "", "1" or "2".
        headView.findViewById<LinearLayout>(R.id.smfs_layout).setOnClickListener {
            PopUtil.showPopupSmfs(activity as Activity, it, object : PopUtil.OnPopSortClick {
                override fun onClickCommon() {
                    headView.findViewById<TextView>(R.id.tv_smfs).text="全部"
                    shoumai=""
                    initData()
                }
                override fun onClickPriceAsc() {
                    headView.findViewById<TextView>(R.id.tv_smfs).text="零售"
                    shoumai="1"
                    initData()
                }
                override fun onClickPriceDesc() {
                    headView.findViewById<TextView>(R.id.tv_smfs).text="整件批"
                    shoumai="2"
                    initData()
                }
            })
        }

        headView.findViewById<LinearLayout>(R.id.filter_layout).setOnClickListener {

            if(datas.isEmpty()){
                showToastError("数据获取失败")
                return@setOnClickListener
            }
            PopUtil.showPopupClassfiy(activity as Activity, headView.findViewById<LinearLayout>(R.id.filter_layout), datas, object : PopUtil.OnPopClassfiyClick {
                override fun onClickFlow(i: Int) {
                    // Replaces the category id with the id of the tapped entry, so later searches
                    // and events are matched against that id.
                    mCid=datas[i].id
                    initData()
                }
            })
        }


    }

    override fun loadData(refresh: Boolean) {
        if (refresh) {
            // A refresh resets paging; otherwise the page number held in currentPage is requested.
            currentPage = 1
        }

        // Every parameter is sent as a string, including empty filters and -1 ids.
        ApiClient.getGoodsApi().getTcGoodsList(ApiClient.toMap(arrayOf(arrayOf("page", currentPage.toString()),arrayOf("order_sort", order_sort),arrayOf("keyword", keyword),arrayOf("biaozhun", biao_zhun),arrayOf("shoumai", shoumai),arrayOf("order_field", order_field),arrayOf("arr_id", arr_id.toString()),arrayOf("arr_cate_id", arr_cate_id.toString()),arrayOf("cid", mCid.toString()))),object :
            ApiCallback<Page<SimpleGoodsInfo>>() {
            override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                if (refresh) {
                    // The old rows are cleared only inside the success callback, so a failed
                    // refresh leaves the previous list on screen.
                    mAdapter.data.clear()
                }
                mAdapter.addData(result.data)
                // Passes the server's last page number so the base list can decide whether more
                // pages can load.
                loadFinished(result.last_page)

            }
        })


    }

    /*********************************event监听**************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoodsSearchEvent) {
        // Accepts the event if its cid equals either the current category or arr_cate_id; for
        // example, with mCid 5 and arr_cate_id 12, an event with cid 12 still triggers a search.
        if (event.cid==mCid||arr_cate_id==event.cid) {
            keyword=event.keyword
            loadData(true)
        }
    }
}
