/*
 * Callback asking the implementer to move its pager to the given index.
 */
package com.telrinia.listenter;

/**
 * 滑动监听
 */

public interface ViewPagerListener {
    void setCurrentItem(int index);
}
