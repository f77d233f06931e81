/*
 * Holds an int cid and a keyword string in public, mutable fields set by the constructor.
 */
package com.telrinia.event;

public class GoodsSearchEvent {
    public int cid;
    public String keyword;

    public GoodsSearchEvent(int cid, String keyword) {
        this.cid = cid;
        this.keyword = keyword;

    }
}
