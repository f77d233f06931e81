package com.telrinia.bean.order;

/**
 * Number of a shop's orders in one status; status is the status code as text.
 */
public class OrderStatistical {

    private String status;
    private int num;

    public String getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }
}
