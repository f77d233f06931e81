/*
 * Reports list scrolling as the index of the first shown item.
 */
package com.telrinia.listenter;

/**
 * 列表滚动监听
 */

public interface OnScrollStateListener {
    public void onScrollItem(int showFirstIndex);
}
