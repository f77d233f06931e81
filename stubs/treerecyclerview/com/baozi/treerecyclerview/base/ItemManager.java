// Stands in for TreeRecyclerView's item manager: lets an item ask its adapter to redraw the tree.
package com.baozi.treerecyclerview.base;

public interface ItemManager {
    /** Re-reads every group's children and redraws all rows. */
    void notifyDataChanged();
}
