/*
 * Binds report rows, each showing its time and a four-column grid of the report's pictures, and
 * registers the delete label for child-click events the host listens for.
 */
package com.telrinia.ui.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.ReportListBean
import com.telrinia.customctrls.NoScrollRecyclerView

class ReportListAdapter : BaseQuickAdapter<ReportListBean.DataBeanX.DataBean, BaseViewHolder>(R.layout.item_report_list) {
    override fun convert(holder: BaseViewHolder, item: ReportListBean.DataBeanX.DataBean) {
        try {
            addChildClickViewIds(R.id.tv_del)
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = item.addtime

            // A new grid layout manager and a new ImageAdapter are created on every bind, so
            // images from a recycled row's previous report are never kept.
            holder.itemView.findViewById<NoScrollRecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 4)
            val imageAdapter = ImageAdapter()
            holder.itemView.findViewById<NoScrollRecyclerView>(R.id.rv).adapter = imageAdapter
            // Pictures arrive as one comma-separated string and empty pieces are skipped;
            // "a.jpg,,b.jpg," gives two images.
            for (pic in item.pic.split(",")){
                if (!TextUtils.isEmpty(pic))imageAdapter.addData(pic)
            }
        } catch (e: Exception) {
        }
    }
}
