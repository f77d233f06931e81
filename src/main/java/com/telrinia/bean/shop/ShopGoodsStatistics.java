package com.telrinia.bean.shop;

/**
 * Number of a shop's goods in one ShopGoodsStatus.
 */
public class ShopGoodsStatistics {

    private int status;
    private int total;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }
}
