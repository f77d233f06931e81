/*
 * Holds one withdrawal's amount, status text and time as read-only values for display.
 */
package com.telrinia.bean.user;

/**
 * One withdrawal request; add_time is in seconds.
 */
public class WithdrawList {

    private String money;
    private String status_text;
    private long add_time;

    public String getMoney() {
        return money;
    }

    public String getStatus_text() {
        return status_text;
    }

    public long getAdd_time() {
        return add_time;
    }
}
