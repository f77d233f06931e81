/*
 * Callback for clicks on a group-level GoodsCategory or on one of its sub-items.
 */
package com.telrinia.listenter;

import com.telrinia.bean.goods.GoodsCategory;

/**
 * 首页分类点击监听
 */

public interface OnItemClickListener {
    public void onGroupItemClickListener(GoodsCategory category);

    public void onSubItemClickListener(GoodsCategory subClassify);
}
