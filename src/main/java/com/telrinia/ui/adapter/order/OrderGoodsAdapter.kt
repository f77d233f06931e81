/*
 * Binds one line of an order: image, name, a refund label chosen from the item status, a spec
 * description, the price with a ￥ prefix and the quantity with an x prefix.
 */
package com.telrinia.ui.adapter.order

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.order.OrderGoods
import com.telrinia.util.BaseUtils

class OrderGoodsAdapter : BaseQuickAdapter<OrderGoods, BaseViewHolder>(R.layout.my_orders_goods_item) {
    override fun convert(holder: BaseViewHolder, item: OrderGoods) {
        val goodsImg=holder.getView<ImageView>(R.id.goods_img)
        val goodsName=holder.getView<TextView>(R.id.tv_goods_name)
        val goodsStyle=holder.getView<TextView>(R.id.tv_goods_style)
        val goodsPrice=holder.getView<TextView>(R.id.tv_goods_price)
        val goodsNum=holder.getView<TextView>(R.id.tv_goods_num)
        val refundType=holder.getView<TextView>(R.id.tv_refund_type)
        BaseUtils.glide(item.goods_img,goodsImg)
        goodsName.text=item.goods_name
        // Only statuses 3, 4 and 5 have a refund label; any other status clears it.
        when(item.status){
            3->refundType.text="申请退款"
            4->refundType.text="拒绝退款"
            5->refundType.text="退款完成"
            else->refundType.text=""
        }
        // Builds the spec text from two optional parts, where null or empty counts as absent. Both
        // absent gives 默认, one absent shows only the other, and both present are joined with a
        // dash, so spec1 红 and spec2 L give 已选择"红-L".
        val specStr = when {
            TextUtils.isEmpty(item.spec1_info) && TextUtils.isEmpty(item.spec2_info) -> "默认"
            TextUtils.isEmpty(item.spec1_info) -> "已选择\"${item.spec2_info}\""
            TextUtils.isEmpty(item.spec2_info) -> {
                "已选择\"${item.spec1_info}\""
            }
            else -> {
                "已选择\"${item.spec1_info}-${item.spec2_info}\""
            }
        }
        goodsStyle.text=specStr
        // A goods_price of 9.9 and a num of 2 display as ￥9.9 and x2.
        goodsPrice.text="￥${item.goods_price}"
        goodsNum.text="x${item.num}"
    }
}
