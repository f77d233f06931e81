// Stands in for TreeRecyclerView's TreeSelectItemGroup: a group whose children can be selected.
package com.baozi.treerecyclerview.item;

public abstract class TreeSelectItemGroup<D> extends TreeItemGroup<D> {
    public enum SelectFlag {
        MULTIPLE_CHOICE
    }

    /** How this group's children are selected. */
    public abstract SelectFlag selectFlag();
}
