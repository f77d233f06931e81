/*
 * Shows goods in a grid with a title, packet count, price per unit and a rounded image. Tapping a
 * card opens the detail screen for that item's id. Tapping the add button, which is registered in
 * convert, adds the item to the cart.
 */
package com.telrinia.ui.adapter.goods

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.ui.activity.goods.GoodsDetailActivity
import com.telrinia.util.BaseUtils

class GridGoodsAdapter : BaseQuickAdapter<SimpleGoodsInfo, BaseViewHolder>(R.layout.item_grid_goods){
    init {
        setOnItemClickListener { adapter, view, position ->
            GoodsDetailActivity.start(context, data[position].id)
        }
        // The add button is the only child view registered in this adapter, so this listener
        // handles it.
        setOnItemChildClickListener { adapter, view, position ->
            BaseUtils.addCart(context, data[position], null)
        }
    }

    override fun convert(helper: BaseViewHolder, item: SimpleGoodsInfo) {
        helper.setText(R.id.tv_title, item.goods_name)
            .setText(R.id.tv_num, item.packet_num)
            .setText(R.id.tv_price, String.format("%s元/%s", item.price, item.unit))
        BaseUtils.glideRound(item.goods_img, helper.getView(R.id.img))
        addChildClickViewIds(R.id.img_add_goods)
    }
}
