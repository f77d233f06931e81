/*
 * Groups the cart by shop: one shop's id, name and picture, together with the CartGoods bought
 * from it. Each CartGoods holds its own spec lines.
 */
package com.telrinia.bean.cart;

import java.util.List;

/**
 * One shop group of the cart.
 */
public class CartItem {

    private int shop_id;
    private String shop_name;
    private String shop_pic;
    private List<CartGoods> goods_list;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public List<CartGoods> getGoods_list() {
        return goods_list;
    }
}
