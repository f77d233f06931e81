/*
 * Wraps one int that is set at construction and read through getNum.
 */
package com.telrinia.event;

public class HomeTabEvent {

    private int num;

    public HomeTabEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
