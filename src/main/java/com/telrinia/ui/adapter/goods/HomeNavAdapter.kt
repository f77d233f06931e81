/*
 * Lists home navigation entries as an image plus a title; tapping one opens the goods list screen
 * for that entry's name and id.
 */
package com.telrinia.ui.adapter.goods

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.HomeNavBean
import com.telrinia.ui.activity.goods.GoodsListActivity
import com.telrinia.util.BaseUtils

class HomeNavAdapter : BaseQuickAdapter<HomeNavBean, BaseViewHolder>(R.layout.item_nav){
    init {
        // The bean is read from data at the clicked position, so the title passed to the list
        // screen matches the row shown.
        setOnItemClickListener { adapter, view, position ->
            GoodsListActivity.start(context, data[position].name, 2, data[position].id, 0)
        }
    }
    override fun convert(holder: BaseViewHolder, item: HomeNavBean) {
        BaseUtils.glideAvatar(item.image, holder.itemView.findViewById(R.id.img))
        holder.setText(R.id.tv_nav_title, item.name)

    }
}
