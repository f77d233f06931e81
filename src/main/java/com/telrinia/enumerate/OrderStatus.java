package com.telrinia.enumerate;

/**
 * Buyer-side order status. The value is Order.status as text (callers parse it with
 * Integer.valueOf) and the status filter of the order list, where -1 means every status. The codes
 * follow the shop's order counters (0 to 4, 6 for refunds).
 */
public enum OrderStatus {
    All("-1", "全部订单"),
    WAIT_PAY("0", "待付款"),
    WAIT_DELIVER("1", "待发货"),
    WAIT_DELIVERY("2", "待收货"),
    FINISH("3", "已完成"),
    EVALUATED("4", "已评价"),
    CANCEL("5", "已取消"),
    REFUND("6", "退款/售后");

    private final String value;
    private final String name;

    OrderStatus(String value, String name) {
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
