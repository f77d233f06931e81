package com.telrinia.enumerate;

/**
 * Order type, compared with Order.type and OrderGoods.type and sent as the type filter of the order
 * list. Ordinary orders carry "0".
 */
public enum OrderType {
    UNION("1");

    private final String value;

    OrderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
