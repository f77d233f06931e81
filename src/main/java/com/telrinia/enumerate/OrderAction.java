package com.telrinia.enumerate;

/**
 * The handle field of OrderApi.updateOrderStatus.
 */
public enum OrderAction {
    CANCEL("cancel"),
    FINISH("finish"),
    SHIPPING("shipping"),
    // Refunds the whole order; REFUND_SINGLE refunds the one goods line sent as did.
    REFUND("refund"),
    REFUND_SINGLE("refund_single");

    private final String value;

    OrderAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
