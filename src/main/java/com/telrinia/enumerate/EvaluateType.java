package com.telrinia.enumerate;

/**
 * Goods review score; the values are the goods_score filters of the review list (2 好, 1 中, 0 差).
 */
public enum EvaluateType {
    HIGH(2),
    MIDDLE(1),
    LOW(0);

    private final int value;

    EvaluateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
