/*
 * Pairs an express company's id with its display name; both are read-only.
 */
package com.telrinia.bean.order;

/**
 * Express company.
 */
public class Logistics {

    private int id;
    private String logistics;

    public int getId() {
        return id;
    }

    public String getLogistics() {
        return logistics;
    }
}
