package com.telrinia.bean.goods;

/**
 * Goods brand; is_select is the filter state kept on the client.
 */
public class GoodsBrand {

    private int id;
    private String name;
    private boolean is_select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
