/*
 * Contract for a page that supplies its View and loads its data.
 */
package com.telrinia.listenter;

import android.view.View;

/**
 * 加载页面数据
 */

public interface OnPageEventListener {
    View initView();

    void loadData();
}
