/*
 * Uses the same rendering as ClassifyLeftAdapter: the row at the stored position gets a white
 * rounded background and the rest are gray. setPosition moves the highlight and redraws the whole
 * list.
 */
package com.telrinia.ui.adapter.goods

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.ClassifyBean

class LeftAdapter : BaseQuickAdapter<ClassifyBean.DataBean, BaseViewHolder>(R.layout.item_classfy_left)  {
    //记录当前点击位置
    private var position = 0
    /**
     * Rebinds all rows rather than a single one, because the previously selected row also has to
     * return to gray.
     */
    fun setPosition(position: Int) {
        this.position = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ClassifyBean.DataBean) {
        if (this.position == holder.adapterPosition ) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.corners_right_6_white)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
    }
}
