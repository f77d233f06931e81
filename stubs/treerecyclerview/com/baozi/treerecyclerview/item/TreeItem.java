// Stands in for TreeRecyclerView's TreeItem: one row of the tree, bound to a data object and a layout.
package com.baozi.treerecyclerview.item;

import com.baozi.treerecyclerview.base.ItemManager;
import com.baozi.treerecyclerview.base.ViewHolder;

public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup<?> mParentItem;
    private ItemManager mItemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /** Layout of this row; rows with the same layout share view holders. */
    protected abstract int initLayoutId();

    public int getLayoutId() {
        return initLayoutId();
    }

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    public TreeItemGroup getParentItem() {
        return mParentItem;
    }

    public void setParentItem(TreeItemGroup<?> parentItem) {
        mParentItem = parentItem;
    }

    public ItemManager getItemManager() {
        return mItemManager;
    }

    public void setItemManager(ItemManager itemManager) {
        mItemManager = itemManager;
    }
}
