package com.telrinia.bean.shop;

import java.util.List;

/**
 * Reply of ShopApi.shoplevel_list: the shop levels with their annual fee, and the fee of the
 * technical service that can be added.
 */
public class ShopLevelData {

    private List<Level> level_list;
    private String technical_price;

    public List<Level> getLevel_list() {
        return level_list;
    }

    public String getTechnical_price() {
        return technical_price;
    }

    public static class Level {
        private int id;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
