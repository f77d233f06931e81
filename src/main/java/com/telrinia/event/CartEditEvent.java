/*
 * Holds one int for a cart edit; CALCULATE_PRICE is the one named value for num.
 */
package com.telrinia.event;

public class CartEditEvent {

    public static final int CALCULATE_PRICE = 0; // 0-计算价格

    private int num;

    public CartEditEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
