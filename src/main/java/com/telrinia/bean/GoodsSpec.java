package com.telrinia.bean;

import com.telrinia.bean.goods.GoodsSpecInfo;

import java.util.List;

/**
 * Spec price list sent as JSON when goods are uploaded.
 */
public class GoodsSpec {

    private List<GoodsSpecInfo> price_list;

    public void setPrice_list(List<GoodsSpecInfo> price_list) {
        this.price_list = price_list;
    }
}
