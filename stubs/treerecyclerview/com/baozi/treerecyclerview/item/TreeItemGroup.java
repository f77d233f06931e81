// Stands in for TreeRecyclerView's TreeItemGroup: a row whose children are built from its data.
package com.baozi.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> mChilds = new ArrayList<>();

    /** Builds this group's direct children from its data; called on every setData. */
    protected abstract List<TreeItem> initChildsList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> childs = initChildsList(data);
        mChilds = childs == null ? new ArrayList<>() : childs;
        for (TreeItem child : mChilds) {
            child.setParentItem(this);
        }
    }

    /** Direct children. */
    public List<TreeItem> getChilds() {
        return mChilds;
    }

    /** Every descendant, depth first, each group followed by its own descendants. */
    public List<TreeItem> getAllChilds() {
        List<TreeItem> all = new ArrayList<>();
        for (TreeItem child : mChilds) {
            all.add(child);
            if (child instanceof TreeItemGroup) {
                all.addAll(((TreeItemGroup<?>) child).getAllChilds());
            }
        }
        return all;
    }
}
