/*
 * Carries lists, time strings, two double amounts and an explanation text, read through getters.
 * goods_unit is the one field that can also be replaced through a setter. It is Serializable.
 */
package com.telrinia.bean.goods;

import java.io.Serializable;
import java.util.List;

public class GoodsUnit implements Serializable {
    private List<String> goods_unit;
    private List<String> send_time;
    private String cash_day;
    private String start_time;
    private String end_time;
    private double manjian;
    private double yunfei;
    /**
     * Public and without a getter, so it is read directly; like the two doubles, it stays 0 when
     * the source has no value for it.
     */
    public int android_version;
    private String withdrawal_explain;

    public String getWithdrawal_explain() {
        return withdrawal_explain;
    }

    public List<String> getSend_time() {
        return send_time;
    }

    public String getCash_day() {
        return cash_day;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public double getManjian() {
        return manjian;
    }

    public double getYunfei() {
        return yunfei;
    }

    public List<String> getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(List<String> goods_unit) {
        this.goods_unit = goods_unit;
    }
}
