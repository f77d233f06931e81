/*
 * Holds the fields of one refund request as read-only values, with no parcel or serial support, so
 * it cannot be passed in an Intent as is.
 */
package com.telrinia.bean.order;

/**
 * Reply of OrderApi.getRefundInfo: a refund asked on an order.
 * status 0 asked, 1 agreed (refunded), 2 refused; refund_type as RefundType.
 */
public class RefundInfo {
    private int order_id;
    private String order_sn;
    private String refund_type;
    /**
     * Stays a decimal string and is not parsed in this class.
     */
    private String refund_money;
    private String note;
    private String img;
    private int status;
    private String status_text;
    /**
     * A long, unlike the int ids.
     */
    private long add_time;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public String getNote() {
        return note;
    }

    public String getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public long getAdd_time() {
        return add_time;
    }
}
