/*
 * Renders SimpleGoodsInfo rows in item_goods with price, sale badge, minimum quantity, shop,
 * monthly sales and cart count, and lets the user change the cart quantity in place. Tapping a row
 * opens GoodsDetailActivity for that item's id. The add and reduce buttons call BaseUtils.addCart
 * or reduceCart with a listener. On success, the returned count string is written both to
 * item.shopcart_num and to the spec_num text, so the model and the visible row stay in step.
 */
package com.telrinia.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.ui.activity.goods.GoodsDetailActivity
import com.telrinia.util.BaseUtils
import kotlinx.android.synthetic.main.item_goods.view.*

class GoodsListAdapter : BaseQuickAdapter<SimpleGoodsInfo, BaseViewHolder>(R.layout.item_goods) {

    // The listener is registered once. It reads data[position] at click time, so it follows the
    // adapter's current list.
    init {
        setOnItemClickListener { adapter, view, position ->
            GoodsDetailActivity.start(context, data[position].id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: SimpleGoodsInfo) {
        BaseUtils.glideRound(item.goods_img, holder.getView<ImageView>(R.id.simpleDraweeView))

        // Any nonzero is_cuxiao counts as a sale. The old price and badge are then shown, and the
        // displayed price uses cuxiao_price instead of price.
        val isSale = item.is_cuxiao != 0
        holder.getView<View>(R.id.tv_old_price).visibility = if (isSale) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.img_cu).visibility = if (isSale) View.VISIBLE else View.GONE
        holder.setText(R.id.tv_price, BaseUtils.setPriceAndUnit(if (isSale) item.cuxiao_price else item.price, item.unit, item.packet_num))
        .setText(R.id.tv_goods_name, item.goods_name)
        .setText(R.id.tv_goods_limit, item.min_sellnum.toString() + item.unit + "起卖")
        .setText(R.id.tv_shop_name, item.shop_name)
        .setText(R.id.tv_yue_xiao, "月销" + item.month_sell_count + item.unit)
        .setText(R.id.spec_num, item.shopcart_num.toString())
            .setText(R.id.tv_goods_alias, if(TextUtils.isEmpty(item.alias_name)) "" else item.alias_name)

        // Rows are recycled, so both buttons are given new listeners on every bind. Each listener
        // captures the item and holder of that bind.
        holder.itemView.img_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                BaseUtils.addCart(context, item, object : OnAddCartNumListener {
                    override fun success(num: String) {
                        item.shopcart_num = num.toInt()
                        holder.setText(R.id.spec_num, num)
                    }
                })
            }
        })

        holder.itemView.img_reduce.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When the count is already zero, reduceCart is not called at all.
                if (item.shopcart_num == 0) {
                    return
                }
                BaseUtils.reduceCart(context, item, object : OnReduceCartNumListener {
                    override fun success(num: String) {
                        item.shopcart_num = num.toInt()
                        holder.setText(R.id.spec_num, num)
                    }
                })
            }
        })
    }

    interface OnAddCartNumListener {
        fun success(num: String)
    }

    interface OnReduceCartNumListener {
        fun success(num: String)
    }
}
