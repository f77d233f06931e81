package com.telrinia.bean.finance;

/**
 * The shop's income still to be collected.
 */
public class OrderMoney {

    private double money;

    public double getMoney() {
        return money;
    }
}
