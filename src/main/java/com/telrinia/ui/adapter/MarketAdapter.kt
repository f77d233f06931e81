/*
 * Shows a single-layout list of markets, each row binding a name and a rounded picture; tapping a
 * row opens that market's shop page using the row's id.
 */
package com.telrinia.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.market.MarketListBean
import com.telrinia.ui.activity.shop.MarketShopActivity
import com.telrinia.util.BaseUtils

class MarketAdapter : BaseQuickAdapter<MarketListBean, BaseViewHolder>(R.layout.item_market) {
    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The position comes straight from the click, so the id is read from the current
                // data list at that index.
                MarketShopActivity.start(context, data[i].id)
            }
        })
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MarketListBean
    ) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        BaseUtils.glideRound(item.pic, holder.itemView.findViewById<ImageView>(R.id.img_market))
    }
}
