/*
 * Describes one spec row of a goods item: up to two spec group numbers with their value names, the
 * price, stock quantity, image and union fields. It is Serializable so it can be carried inside
 * the spec_info list of GoodsInfo. Every field has a getter and a setter, and getQuantity is the
 * only getter that can return something other than the stored value.
 */
package com.telrinia.bean.goods;

import android.text.TextUtils;

import java.io.Serializable;

public class GoodsSpecInfo implements Serializable {
    /**
     * id : 48 主键
     * goods_id : 13 商品主表id
     * spec1 : 0 第一个规格组编号
     * spec1_value :   第一个规格组规格值名称
     * spec2 : 0 第二个规格组编号
     * spec2_value :   第二个规格组规格值名称
     * price : 0  本规格价格
     * quantity : 0 本规格库存
     * spec_img :
     * union_price : 0.00
     * union_presell : 一件代发
     */

    private int id;
    private int goods_id;
    private int spec1;
    private String spec1_value;
    private int spec2;
    private String spec2_value;
    /**
     * Price and quantity are strings, so any arithmetic needs parsing at the call site; unlike
     * getQuantity, getPrice may return null.
     */
    private String price;
    private String quantity;
    private String spec_img;
    private String union_price;
    private String union_presell;
    private int union_goods_id;

    /**
     * Returns "0" when quantity is null or has length zero, so callers can parse the result
     * without a null check. For example, null or "" gives "0" and "5" gives "5". A string of
     * spaces is not empty to TextUtils and comes back unchanged.
     */
    public String getQuantity() {
        if (TextUtils.isEmpty(quantity)) {
            return "0";
        }
        return quantity;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSpec1() {
        return spec1;
    }

    public void setSpec1(int spec1) {
        this.spec1 = spec1;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public int getSpec2() {
        return spec2;
    }

    public void setSpec2(int spec2) {
        this.spec2 = spec2;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getSpec_img() {
        return spec_img;
    }

    public void setSpec_img(String spec_img) {
        this.spec_img = spec_img;
    }

    public int getUnion_goods_id() {
        return union_goods_id;
    }

    public void setUnion_goods_id(int union_goods_id) {
        this.union_goods_id = union_goods_id;
    }

    public String getUnion_presell() {
        return union_presell;
    }

    public void setUnion_presell(String union_presell) {
        this.union_presell = union_presell;
    }

    public String getUnion_price() {
        return union_price;
    }

    public void setUnion_price(String union_price) {
        this.union_price = union_price;
    }
}
