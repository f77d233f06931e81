package com.telrinia.bean.cart;

/**
 * Number of goods in the cart.
 */
public class CartNum {

    private int num;

    public int getNum() {
        return num;
    }
}
