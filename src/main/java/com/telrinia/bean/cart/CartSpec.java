package com.telrinia.bean.cart;

/**
 * One cart line: a goods spec with its quantity. is_select is the checkbox state.
 */
public class CartSpec {

    private int id;
    // 0 when the goods has no specs
    private int specprice_id;
    private String spec1;
    private String spec2;
    private String price;
    private int num;
    private boolean is_select;

    public int getId() {
        return id;
    }

    public int getSpecprice_id() {
        return specprice_id;
    }

    public String getSpec1() {
        return spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
