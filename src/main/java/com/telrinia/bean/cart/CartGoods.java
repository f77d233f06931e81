/*
 * Describes one goods within a cart shop group: its id, name, image, quantity limits and freight.
 * The per-spec price, quantity and selection live in its CartSpec lines.
 */
package com.telrinia.bean.cart;

import java.util.List;

/**
 * One goods in a cart shop group, with its spec lines.
 */
public class CartGoods {

    private int goods_id;
    private String goods_name;
    private String goods_img;
    private int min_sellnum;
    private int increase;
    /**
     * Kept as a string, like the prices in CartSpec.
     */
    private String freight;
    /**
     * Spec lines of this goods. Each CartSpec carries its own quantity and checkbox state.
     */
    private List<CartSpec> list;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public int getMin_sellnum() {
        return min_sellnum;
    }

    public int getIncrease() {
        return increase;
    }

    public String getFreight() {
        return freight;
    }

    public List<CartSpec> getList() {
        return list;
    }
}
