package com.telrinia.bean.shop;

import com.telrinia.bean.order.OrderGoods;

import java.util.List;

/**
 * Reply of ShopApi.getShopStatementInfo: the statement of one order, with what was paid, the
 * platform's commission, the shop's share (decimal strings) and the goods; add_time in seconds.
 */
public class ShopStatementDetail {

    private int id;
    private String order_sn;
    private String amount;
    private String commission;
    private String shop_money;
    private long add_time;
    private List<OrderGoods> goods;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getShop_money() {
        return shop_money;
    }

    public long getAdd_time() {
        return add_time;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }
}
