// Stands in for TreeRecyclerView's ItemHelperFactory: turns a data list into tree items of one class.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemHelperFactory {

    /** One new itemClass item (public no-arg constructor) per element, with its data and parent set. */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> itemClass,
                                                    TreeItemGroup parentItem) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object element : list) {
            TreeItem item;
            try {
                item = itemClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("TreeItem needs a public no-arg constructor: " + itemClass, e);
            }
            item.setParentItem(parentItem);
            item.setData(element);
            items.add(item);
        }
        return items;
    }
}
