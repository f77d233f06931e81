/*
 * Shows a two-pane category browser: top-level categories in a vertical list on the left, and the
 * selected category's children in a three-column grid on the right. getData fetches the category
 * tree, fills the left list and preselects the first entry. Tapping a left row swaps the grid to
 * that row's children. The selected row's name and id are kept so that a grid tap can open the
 * goods list with them and the tapped position. Pull-to-refresh runs the same fetch again.
 */
package com.telrinia.ui.fragment.goods

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrinia.R
import com.telrinia.base.BaseKtFragment
import com.telrinia.bean.ClassifyBean
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.goods.GoodsListActivity
import com.telrinia.ui.activity.goods.SearchCommonActivity
import com.telrinia.ui.adapter.goods.ClassifyLeftAdapter
import com.telrinia.ui.adapter.goods.ClassifyRightAdapter
import com.telrinia.util.StatusBarUtil

class AllCategoriesFragment : BaseKtFragment() {
    companion object {
        fun newInstance() = AllCategoriesFragment().apply {
            arguments = Bundle()
        }
    }

    private val leftAdapter = ClassifyLeftAdapter()
    private val rightAdapter = ClassifyRightAdapter()

    /**
     * Last fetched category tree. Left-row index i maps to datas[i], and the field stays null
     * until the first successful load.
     */
    private var datas: List<ClassifyBean.DataBean>? = null

    /**
     * left_title and parent_id describe the selected left row. They are set to the first entry on
     * load and to the tapped row on each left tap, and the grid click handler reads them.
     */
    private var left_title = ""
    private var parent_id = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_all_categories
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(mContext, view!!.findViewById(R.id.ll_head))
        view!!.findViewById<LinearLayout>(R.id.ll_head).setOnClickListener {
            SearchCommonActivity.start(mContext)
        }
        view!!.findViewById<RecyclerView>(R.id.left_rv).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = leftAdapter
        }
        view!!.findViewById<RecyclerView>(R.id.right_rv).apply {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = rightAdapter
        }
        // Any exception here is caught and ignored, for example datas still being null before the
        // first load.
        leftAdapter.setOnItemClickListener { _, _, i ->
            try {
                left_title = datas!![i].name
                parent_id = datas!![i].id
                leftAdapter.setPosition(i)
                rightAdapter.data.clear()
                rightAdapter.addData(datas!![i].child)
            } catch (e: Exception) {

            }
        }
        // position is an index into the current child grid, not into the full tree.
        rightAdapter.setOnItemClickListener { _, _, position ->
            GoodsListActivity.start(mContext, left_title, 1, parent_id, position)
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).setOnRefreshListener {
            getData()
        }
        getData()
    }

    private fun getData() {
        ApiClient.getGoodsApi().getCategory(object : ApiCallback<List<ClassifyBean.DataBean>>() {
            override fun onApiSuccess(data: List<ClassifyBean.DataBean>) {
                // The spinner is stopped only here, on success.
                view!!.findViewById<SwipeRefreshLayout>(R.id.mRefresh).isRefreshing = false
                datas = data
                leftAdapter.data.clear()
                rightAdapter.data.clear()
                try {
                    leftAdapter.addData(data)
                    // With an empty list, datas!![0] throws. The catch then leaves both panes
                    // empty and the previous left_title and parent_id unchanged.
                    rightAdapter.addData(datas!![0].child)
                    left_title = datas!![0].name
                    parent_id = datas!![0].id
                    leftAdapter.setPosition(0)
                } catch (e: Exception) {

                }
            }
        })
    }
}
