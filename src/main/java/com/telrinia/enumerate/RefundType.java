package com.telrinia.enumerate;

/**
 * Kind of refund request, sent as refund_type: money only (仅退款) or goods and money (退款退货).
 */
public enum RefundType {
    RETURN_MONEY("1"),
    RETURN_GOODS("2");

    private final String value;

    RefundType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
