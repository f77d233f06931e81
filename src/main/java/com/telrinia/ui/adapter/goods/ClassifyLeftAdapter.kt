/*
 * Shows category names in a list where the row at the stored position gets a white rounded
 * background and all other rows a gray one. Callers move the highlight with setPosition, which
 * redraws every row.
 */
package com.telrinia.ui.adapter.goods

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.ClassifyBean

class ClassifyLeftAdapter : BaseQuickAdapter<ClassifyBean.DataBean, BaseViewHolder>(R.layout.item_classfy_left) {
    //记录当前点击位置
    private var position = 0
    /**
     * Saves the new selection and rebinds all rows, because both the old and the new selected rows
     * must change background.
     */
    fun setPosition(position: Int) {
        this.position = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ClassifyBean.DataBean) {
        if (position == holder.adapterPosition ) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.corners_right_6_white)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundColor(ContextCompat.getColor(context, R.color.bg_gray))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
    }
}
