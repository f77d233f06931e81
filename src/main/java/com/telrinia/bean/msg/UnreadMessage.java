package com.telrinia.bean.msg;

/**
 * Number of unread messages.
 */
public class UnreadMessage {

    private int num;

    public int getNum() {
        return num;
    }
}
