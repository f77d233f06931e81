/*
 * Holds three read-only fields from which a followed shop can be listed and opened by its id.
 */
package com.telrinia.bean.shop;

/**
 * A shop the user follows.
 */
public class ShopCollect {

    private int shop_id;
    private String shop_name;
    private String shop_pic;

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }
}
