package com.telrinia.bean.base;

import java.util.List;

/**
 * One page of a list reply. Pages count from 1; total is the size of the whole list.
 */
public class Page<T> {

    private List<T> data;
    private int total;
    private int current_page;
    private int last_page;

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
