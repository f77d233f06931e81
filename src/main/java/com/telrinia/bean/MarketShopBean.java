/*
 * Models one page of a market's shop list. DataBeanX holds the shop rows and the last page number.
 * Each DataBean row holds a shop's picture, name, collect count, score, coupon flag and a few of
 * its goods. No field has a setter.
 */
package com.telrinia.bean;

import com.telrinia.bean.goods.GoodsInfo;

import java.util.List;

/**
 * Shops of one market. DataBeanX is the page, DataBean one shop with up to three of its goods.
 */
public class MarketShopBean {

    public static class DataBeanX {

        private List<DataBean> data;
        /**
         * Highest page number in the list. A caller loading page after page can stop once the page
         * it asked for reaches this value.
         */
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class DataBean {

            private int id;
            private String pic;
            private String shop_name;
            private int collect_count;
            // the shop score, shown followed by 分
            private String dp_count;
            /**
             * An int flag rather than a boolean; nothing here gives meaning to its values.
             */
            private int is_coupon;
            /**
             * Returned as parsed, with no copy, so a caller that changes this list changes the
             * bean.
             */
            private List<GoodsInfo> goods_list;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getShop_name() {
                return shop_name;
            }

            public int getCollect_count() {
                return collect_count;
            }

            public String getDp_count() {
                return dp_count;
            }

            public int getIs_coupon() {
                return is_coupon;
            }

            public List<GoodsInfo> getGoods_list() {
                return goods_list;
            }
        }
    }
}
