/*
 * Renders the home screen as one mixed list whose rows are section titles, shops, a coupon banner,
 * navigation categories or goods. Each HomeBean's item type picks one of five layouts registered
 * in init, and convert sends the row to the matching bind helper. A shared row click opens a shop,
 * category or goods page depending on which field of the bean is set. Goods rows also carry add
 * and reduce buttons that call BaseUtils cart helpers and write the returned count back into both
 * the bean and the visible counter.
 */
package com.telrinia.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrinia.R
import com.telrinia.bean.HomeBean
import com.telrinia.bean.HomeNavBean
import com.telrinia.bean.ShopListBean
import com.telrinia.bean.goods.SimpleGoodsInfo
import com.telrinia.customctrls.RatioImageView
import com.telrinia.ui.activity.goods.GoodsDetailActivity
import com.telrinia.ui.activity.goods.GoodsListActivity
import com.telrinia.ui.activity.shop.DiscountShopActivity
import com.telrinia.ui.activity.shop.ShopDetailActivity
import com.telrinia.util.BaseUtils

/**
 * Built with no initial data, so rows only appear once a list is supplied to the adapter.
 */
class HomeAdapter : BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder>(null) {
    /**
     * These type ids must match the item type each HomeBean reports, or convert reaches no branch
     * and the row stays unbound.
     */
    private val ITEM_TYPE_TITLE = 1
    private val ITEM_TYPE_SHOP = 2
    private val ITEM_TYPE_COUPON = 3
    private val ITEM_TYPE_NAV = 4
    private val ITEM_TYPE_GOODS = 5

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Fields are checked in the order shop, nav, goods, so a bean with both shop and
                // goods set opens the shop; title and coupon rows match none and do nothing here.
                if (data[i].shop != null) ShopDetailActivity.start(
                    context,
                    data[i].shop!!.shop_info.id
                ) else if (data[i].nav != null) GoodsListActivity.start(
                    context,
                    data[i].nav!!.name, 2, data[i].nav!!.id,0
                ) else if (data[i].goods != null) GoodsDetailActivity.start(
                    context,
                    data[i].goods!!.id
                )
            }
        })
        addItemType(ITEM_TYPE_TITLE, R.layout.item_home_type)
        addItemType(ITEM_TYPE_SHOP, R.layout.item_home_shop)
        addItemType(ITEM_TYPE_COUPON, R.layout.item_home_yhq)
        addItemType(ITEM_TYPE_NAV, R.layout.item_nav)
        addItemType(ITEM_TYPE_GOODS, R.layout.item_goods)
    }

    override fun convert(holder: BaseViewHolder, item: HomeBean) {
        // Dispatch uses the holder's view type rather than which bean field is filled, so a shop,
        // nav or goods row whose matching field is null throws on the non-null assertion.
        when (holder.itemViewType) {
            ITEM_TYPE_TITLE -> holder.itemView.findViewById<TextView>(R.id.tv_type_name).text =
                item.title
            ITEM_TYPE_SHOP -> initShop(holder, item.shop!!)
            // The coupon row has no data of its own; only its image is clickable, opening the
            // discount shop list.
            ITEM_TYPE_COUPON -> holder.itemView.findViewById<RatioImageView>(R.id.img_yhq)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        DiscountShopActivity.start(context)
                    }
                })
            ITEM_TYPE_NAV -> initNav(holder, item.nav!!)
            ITEM_TYPE_GOODS -> initGoods(holder, item.goods!!)
        }
    }

    private fun initShop(
        holder: BaseViewHolder,
        item: ShopListBean.DataBeanX.DataBean
    ) {
        // Exceptions are swallowed so a missing or malformed picture leaves the image unset while
        // the shop name is still bound below.
        try {
            BaseUtils.glideRound(
                item.shop_info.pic.split(",").get(0),
                holder.getView<ImageView>(R.id.img_shop)
            )
        } catch (e: Exception) {
        }
        holder.setText(R.id.tv_shop_name, item.shop_info.shop_name)
    }

    private fun initNav(holder: BaseViewHolder, item: HomeNavBean) {
        BaseUtils.glideAvatar(
            item.image,
            holder.itemView.findViewById(R.id.img)
        )
        holder.setText(R.id.tv_nav_title, item.name)
    }

    private fun initGoods(holder: BaseViewHolder, item: SimpleGoodsInfo) {
        BaseUtils.glideRound(
            item.goods_img,
            holder.getView<ImageView>(R.id.img_goods)
        )
        // Any non-zero flag counts as on sale: it shows the old price and the sale badge and
        // switches the displayed price to cuxiao_price.
        val is_cuxiao = item.is_cuxiao != 0
        holder.getView<View>(R.id.tv_old_price).visibility =
            if (is_cuxiao) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.img_cu).visibility =
            if (is_cuxiao) View.VISIBLE else View.GONE
        holder.setText(
            R.id.tv_price, BaseUtils.setPriceAndUnit(
                if (is_cuxiao) item.cuxiao_price else item.price,
                item.unit, item.packet_num
            )
        )
            .setText(R.id.tv_goods_name, item.goods_name)
            .setText(R.id.tv_goods_limit, item.min_sellnum.toString() + item.unit + "起卖")
            .setText(R.id.tv_shop_name, item.shop_name)
            .setText(R.id.tv_yue_xiao, "月销" + item.month_sell_count + item.unit)
            .setText(R.id.spec_num, item.shopcart_num.toString())
            .setText(
                R.id.tv_goods_alias,
                if (TextUtils.isEmpty(item.alias_name)) "" else item.alias_name
            )
        // Listeners are set again on every bind, so a recycled view always acts on the bean it
        // currently shows.
        holder.itemView.findViewById<ImageView>(R.id.img_add)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    BaseUtils.addCart(context, item, object : GoodsListAdapter.OnAddCartNumListener {
                        override fun success(num: String) {
                            // The returned count is stored in the bean as well as the view so a
                            // later rebind shows the same number; a non-numeric reply throws on
                            // toInt.
                            item.shopcart_num = num.toInt()
                            holder.setText(R.id.spec_num, num)
                        }
                    })
                }
            })
        holder.itemView.findViewById<ImageView>(R.id.img_reduce)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // At zero the reduce request is never sent.
                    if (item.shopcart_num == 0) return
                    BaseUtils.reduceCart(context, item, object : GoodsListAdapter.OnReduceCartNumListener {
                        override fun success(num: String) {
                            item.shopcart_num = num.toInt()
                            holder.setText(R.id.spec_num, num)
                        }
                    })
                }
            })
    }
}
