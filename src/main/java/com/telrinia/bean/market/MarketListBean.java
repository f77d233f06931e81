/*
 * Holds a market's id, name and picture address as read-only values: getters only, no setters.
 */
package com.telrinia.bean.market;

/**
 * Market (菜市场).
 */
public class MarketListBean {

    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
