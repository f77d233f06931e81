/*
 * Describes a goods category with its id, name and commission rate. It is Serializable, so it can
 * go whole into a Bundle or Intent.
 */
package com.telrinia.bean.goods;

import java.io.Serializable;

/**
 * Goods category; rate is the commission percentage of the category.
 */
public class GoodsCategory implements Serializable {

    private int id;
    private String name;
    private double rate;

    public GoodsCategory() {
    }

    /**
     * Leaves rate at 0.0, and since rate has no setter, a category built this way always reports
     * 0.0.
     */
    public GoodsCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRate() {
        return rate;
    }
}
