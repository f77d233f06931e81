package com.telrinia.bean.goods;

import java.util.List;

/**
 * Goods list of the home page. Only the page type is used.
 */
public class GoodsListBean {

    public static class DataBeanX {

        private List<SimpleGoodsInfo> data;
        private int last_page;

        public List<SimpleGoodsInfo> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }
    }
}
