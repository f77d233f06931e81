/*
 * Loads each URL in the adapter's data into the item_image cell's ImageView through
 * BaseUtils.glide.
 */
package com.telrinia.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.util.BaseUtils

/**
 * One picture per cell, from its URL.
 */
class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image) {

    override fun convert(holder: BaseViewHolder, item: String) {
        BaseUtils.glide(item, holder.getView<ImageView>(R.id.iv_image))
    }
}
