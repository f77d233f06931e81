/*
 * One multi-type list row: itemType sets its adapter view type; title defaults empty, while shop,
 * nav and goods default to null.
 */
package com.telrinia.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrinia.bean.goods.SimpleGoodsInfo

class HomeBean(
    override var itemType: Int,
    var title:String ="",
    var shop: ShopListBean.DataBeanX.DataBean? = null,
    var nav: HomeNavBean? = null,
    var goods: SimpleGoodsInfo? = null
):MultiItemEntity
