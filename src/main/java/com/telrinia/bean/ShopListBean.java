/*
 * Wraps one page of recommended shops. Each row only nests a SimpleShopInfo, so callers reach shop
 * details through getData() and then getShop_info().
 */
package com.telrinia.bean;

import com.telrinia.bean.shop.SimpleShopInfo;

import java.util.List;

/**
 * Recommended shops. DataBeanX is the page, DataBean one shop.
 */
public class ShopListBean {

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private SimpleShopInfo shop_info;

            public SimpleShopInfo getShop_info() {
                return shop_info;
            }
        }
    }
}
