package com.telrinia.bean.shop;

/**
 * Reply of ShopApi.setShopLevel: the paid annual-fee order.
 */
public class ShopVipOrder {

    private String order_sn;
    private String money;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }
}
