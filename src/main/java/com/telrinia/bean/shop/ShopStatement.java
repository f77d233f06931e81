package com.telrinia.bean.shop;

/**
 * One statement of shop income; add_time is in seconds and the amounts are decimal strings.
 */
public class ShopStatement {

    private int id;
    private String order_sn;
    private String amount;
    private String shop_money;
    private long add_time;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getShop_money() {
        return shop_money;
    }

    public long getAdd_time() {
        return add_time;
    }
}
