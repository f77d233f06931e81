package com.telrinia.bean.order;

/**
 * Reply of placing an order: the amount to pay and the order number.
 */
public class AddOrderQuick {

    private String pay_mony;
    private String order_sn;

    public String getPay_mony() {
        return pay_mony;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
