/*
 * Binds classification children to item_home_classify rows. An item with a nonzero mipmap shows
 * that local drawable; otherwise its pic is loaded with BaseUtils.glide. The name goes to the
 * title view.
 */
package com.telrinia.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.ClassifyBean
import com.telrinia.util.BaseUtils
import kotlinx.android.synthetic.main.item_home_classify.view.*

class ClassifyHomeAdapter : BaseQuickAdapter<ClassifyBean.DataBean.ChildBean, BaseViewHolder>(
    R.layout.item_home_classify
) {
    override fun convert(holder: BaseViewHolder, item: ClassifyBean.DataBean.ChildBean) {
        // Zero is never a valid Android resource id, so it marks items that have no bundled image.
        if(item.mipmap != 0) {
            holder.itemView.img.setImageResource(item.mipmap)
        } else {
            BaseUtils.glide(item.pic, holder.itemView.img)
        }
        holder.itemView.tv_title.text = item.name
    }
}
