// Stands in for TreeRecyclerView's TreeRecyclerType: how much of the tree an adapter shows.
package com.baozi.treerecyclerview.adpater;

public enum TreeRecyclerType {
    /** Every item, groups always expanded. */
    SHOW_ALL
}
