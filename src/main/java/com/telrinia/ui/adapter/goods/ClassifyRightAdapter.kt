/*
 * Binds child category tiles with a title and an image that comes either from a local drawable
 * resource or from a URL.
 */
package com.telrinia.ui.adapter.goods

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.ClassifyBean
import com.telrinia.util.BaseUtils

class ClassifyRightAdapter :
    BaseQuickAdapter<ClassifyBean.DataBean.ChildBean, BaseViewHolder>(R.layout.item_classify_right) {
    override fun convert(holder: BaseViewHolder, item: ClassifyBean.DataBean.ChildBean) {
        // A nonzero mipmap is used as a local resource id and takes priority; zero means there is
        // no local image, so pic is loaded instead.
        if (item.mipmap != 0){
            holder.itemView.findViewById<ImageView>(R.id.img).setImageResource(item.mipmap)
        } else {
            BaseUtils.glide(item.pic, holder.itemView.findViewById(R.id.img))
        }
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.name
    }
}
