/*
 * Lists new goods for a given date as a paged list, and an inline adapter binds each row's image,
 * name, shop name and a combined price/unit text. loadData sends the current page, the date from
 * arguments, the city id from BaseApp and an empty shop_id. Each success appends the page and
 * reports last_page to loadFinished. Tapping a row opens GoodsDetailActivity with that item's id.
 */
package com.telrinia.ui.fragment.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.base.BaseListFragment
import com.telrinia.bean.base.Page
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.goods.GoodsDetailActivity
import com.telrinia.util.BaseUtils

class NewGoodsFragment : BaseListFragment() {
    companion object {
        fun newInstance(date: String?) = NewGoodsFragment().apply {
            arguments = Bundle().apply {
                putString("date", date)
            }
        }
    }

    /**
     * Read lazily once. It is null when there are no arguments or no date was stored.
     */
    private val mDate by lazy { arguments?.getString("date") }

    private val mAdapter =
        object : BaseQuickAdapter<SimpleGoodsInfo, BaseViewHolder>(R.layout.group_activity_common_item_layout_no_add) {
            override fun convert(holder: BaseViewHolder, item: SimpleGoodsInfo) {
                val itemImg: ImageView = holder.getView(R.id.item_img)
                val itemName: TextView = holder.getView(R.id.item_name)
                val itemStoreName: TextView = holder.getView(R.id.item_store_name)
                val itemPriceInteger: TextView = holder.getView(R.id.item_price_integer)
                val itemUnit: TextView = holder.getView(R.id.item_unit)
                BaseUtils.glide(item.goods_img, itemImg)
                itemName.text = item.goods_name
                itemStoreName.text = item.shop_name
                // price, unit and packet_num are merged into one string by
                // BaseUtils.setPriceAndUnit, and the result goes into the integer-price view.
                itemPriceInteger.text = BaseUtils.setPriceAndUnit(item.price, item.unit, item.packet_num)
            }
        }
    private val layoutManager = LinearLayoutManager(mContext)
    override fun getMAdapter(): BaseQuickAdapter<SimpleGoodsInfo, BaseViewHolder> = mAdapter

    override fun getLayoutManager(): LinearLayoutManager = layoutManager

    override fun initViewAfterView() {
        super.initViewAfterView()
        // i is the adapter position, so getItem(i) returns the row shown at the tap.
        mAdapter.setOnItemClickListener { _, _, i -> GoodsDetailActivity.start(mContext, mAdapter.getItem(i).id) }
    }

    override fun loadData(refresh: Boolean) {
        ApiClient.getGoodsApi().getNewGoodsList(ApiClient.toMap(
                arrayOf("page", currentPage.toString()),
                arrayOf("shop_id", ""),
                arrayOf("date", mDate),
                arrayOf("city_id", BaseApp.getCityId())),
                object : ApiCallback<Page<SimpleGoodsInfo>>() {
                    override fun onApiSuccess(result: Page<SimpleGoodsInfo>) {
                        // Refresh clears the list first, and later pages accumulate under the
                        // existing rows.
                        if (refresh) mAdapter.data.clear()
                        mAdapter.addData(result.data)
                        loadFinished(result.last_page)
                    }
                })
    }
}
