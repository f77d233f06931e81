package com.telrinia.enumerate;

/**
 * Yes/no flag of requests such as is_shop.
 */
public enum Type {
    YES(1),
    NO(0);

    private final int value;

    Type(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
