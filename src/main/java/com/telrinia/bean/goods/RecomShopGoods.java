/*
 * Pairs a SimpleShopInfo with a list of SimpleGoodsInfo items, exposed read-only through getters;
 * it implements neither Serializable nor Parcelable.
 */
package com.telrinia.bean.goods;

import com.telrinia.bean.shop.SimpleShopInfo;

import java.util.List;

public class RecomShopGoods {
    public List<SimpleGoodsInfo> getGoods_list() {
        return goods_list;
    }

    public SimpleShopInfo getShop_info() {
        return shop_info;
    }

    private List<SimpleGoodsInfo> goods_list;
    private SimpleShopInfo shop_info;
}
