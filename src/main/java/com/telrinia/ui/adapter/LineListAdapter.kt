/*
 * Binds each LineBean into an item_line_list row: its name, its order count followed by 单, and its
 * creation day.
 */
package com.telrinia.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.LineBean
import com.telrinia.util.TimeUtil

/**
 * 线路列表：线路名称、待配送订单数和创建时间。
 */
class LineListAdapter : BaseQuickAdapter<LineBean, BaseViewHolder>(R.layout.item_line_list) {
    override fun convert(holder: BaseViewHolder, item: LineBean) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_count, String.format("%s单", item.order_count))
            .setText(R.id.tv_time, TimeUtil.transformLongTimeFormat(item.create_time * 1000L, "yyyy-MM-dd"))
    }
}
