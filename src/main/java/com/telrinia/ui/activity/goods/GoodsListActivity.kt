/*
 * Shows a two-pane goods category screen: a left list of categories and a right area holding one
 * GoodsListFragment per category. The category list comes from one of two API calls, chosen by the
 * "type" extra. Each fragment is created on first selection, cached by category id, then hidden or
 * shown on later clicks, with current tracking the visible one. The search button posts the
 * current id and the typed text over EventBus.
 */
package com.telrinia.ui.activity.goods

import android.content.Context
import android.content.Intent
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.telrinia.R
import com.telrinia.base.BaseActivity
import com.telrinia.bean.ClassifyBean
import com.telrinia.event.GoodsSearchEvent
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.adapter.goods.LeftAdapter
import com.telrinia.ui.fragment.tiaocai.GoodsListFragment
import com.telrinia.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_goods_list.*

import org.greenrobot.eventbus.EventBus

/**
 * 商品分类Activity
 */
class GoodsListActivity : BaseActivity() {

    private val leftAdapter = LeftAdapter()

    /**
     * Maps category id to its fragment; entries are only added, never removed, so every created
     * fragment stays attached.
     */
    private val map = hashMapOf<Int, GoodsListFragment>()

    // 当前显示的分类id
    private var current: Int = 0

    private val goodsTitle by lazy {
        this.intent.getStringExtra("title")
    }
    // type 1 二级 2 面包屑
    private val type by lazy {
        this.intent.getIntExtra("type", 1)
    }
    private val parentId by lazy {
        this.intent.getIntExtra("parent_id", 0)
    }
    //一级分类
    private val position by lazy {
        // Used directly as an index into the loaded category list, so it must be below that list's
        // size.
        this.intent.getIntExtra("position", 0)
    }

    override fun getLayoutId(): Int = R.layout.activity_goods_list

    override fun initUI() {
        StatusBarUtil.setPaddingSmart(this, toolbar)
        val searchText = findViewById<EditText>(R.id.search_text)
        searchText.hint = goodsTitle
        //注册加载图
        registerLoadingLoadsir()

        mLeftRv.layoutManager = LinearLayoutManager(this)
        mLeftRv.adapter = leftAdapter
        setListener()
    }

    private fun setListener() {
        //一级分类列表点击回调
        leftAdapter.setOnItemClickListener { _, _, position ->
            leftAdapter.setPosition(position)
            val classifyId = leftAdapter.data[position].id
            // The fragment for current is always cached here, because setLeftData created it
            // before any item could be clicked.
            if (map.containsKey(classifyId)) {
                supportFragmentManager.beginTransaction().hide(map[current]!!)
                    .show(map[classifyId]!!).commit()
            } else {
                createFragment(classifyId)
            }
            // Set after the transaction so that the hide above targets the previously shown
            // category.
            current = classifyId
        }
        //搜索点击
        bt_search.setOnClickListener {
            EventBus.getDefault().post(GoodsSearchEvent(current, search_text.text.toString()))
        }

        img_back.setOnClickListener { finish() }
    }

    private fun createFragment(id: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val fragment =
            if (type == 1) {
                GoodsListFragment.newInstance(id)
            } else {
                GoodsListFragment.newInstance(0, parentId, id)
            }

        // 隐藏当前的fragment，add下一个到Activity中
        map.forEach {
            ft.hide(it.value)
        }

        ft.add(R.id.ll_fragment, fragment).commit()
        // Recorded so that later clicks on this category reuse it instead of adding a duplicate.
        map[id] = fragment
    }

    /**
     * 一级分类接口
     */
    override fun initData() {
        // type为1时请求分类列表，其它是面包屑列表
        if (type == 1) {
            // Both requests deliver their list to setLeftData; only the success callback is
            // handled here.
            ApiClient.getGoodsApi()
                .getCategoryList2(parentId, object : ApiCallback<List<ClassifyBean.DataBean>>() {
                    override fun onApiSuccess(data: List<ClassifyBean.DataBean>) {
                        setLeftData(data)
                    }
                })
        } else {
            ApiClient.getGoodsApi().navClassify(parentId, object: ApiCallback<List<ClassifyBean.DataBean>>() {
                override fun onApiSuccess(data: List<ClassifyBean.DataBean>) {
                    setLeftData(data)
                }
            })
        }


    }

    private fun setLeftData(data: List<ClassifyBean.DataBean>) {
        // An empty list creates no fragment and leaves current at 0, but the loading view is still
        // dismissed.
        if (data.isEmpty()) {
            showSuccess()
            return
        }
        leftAdapter.addData(data)
        // With position 2 and five categories, the third category's fragment is added, made
        // current and highlighted.
        createFragment(leftAdapter.data[position].id)
        current = leftAdapter.data[position].id
        leftAdapter.setPosition(position)
        showSuccess()
    }

    companion object {
        /**
         * These extras feed the lazy properties above; when "type" or "position" is missing, the
         * reads fall back to 1 and 0.
         */
        fun start(context: Context, title: String, type: Int, parent_id: Int, position: Int) {
            val intent = Intent(context, GoodsListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            intent.putExtra("parent_id", parent_id)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
