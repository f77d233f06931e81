package com.telrinia.enumerate;

/**
 * Payment state of a group-buy order, compared with Order.pay_status and sent as the pay_status
 * filter: nothing paid yet, or the deposit paid and the balance due.
 */
public enum PayStatus {
    WAIT_PAY("0"),
    PRE_PAY("1");

    private final String value;

    PayStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
