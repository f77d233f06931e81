package com.telrinia.enumerate;

/**
 * What a payment is for, sent as item_type: an ordinary order, a group-buy deposit or a group-buy
 * balance.
 */
public enum PayItemType {
    ORDER("1"),
    UNIONPRE("2"),
    UNIONLAST("3");

    private final String value;

    PayItemType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
