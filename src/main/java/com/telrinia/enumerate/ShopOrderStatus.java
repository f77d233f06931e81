package com.telrinia.enumerate;

/**
 * Seller-side order status, sent as the status filter of the shop's order lists. The codes are
 * those of OrderStatus; the refund lists use 61 (refund in progress) and 6 (every refund), as the
 * shop's order counters do.
 */
public enum ShopOrderStatus {
    All("-1", "全部订单"),
    WAIT_PAY("0", "待付款"),
    WAIT_DELIVER("1", "待发货"),
    WAIT_DELIVERY("2", "已发货"),
    FINISH("3", "已收货"),
    EVALUATED("4", "已完成"),
    CANCEL("5", "已取消"),
    REFUND("61", "退款中"),
    ALLREFUND("6", "全部退款");

    private final String value;
    private final String name;

    ShopOrderStatus(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
