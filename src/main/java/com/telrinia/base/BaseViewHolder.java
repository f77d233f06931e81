/*
 * Caches child-view lookups for list rows in the row view's tag, so findViewById runs only once
 * per id for each row.
 */
package com.telrinia.base;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {
    /**
     * 为listview添加的viewholder
     */
    public static <T extends View> T get(View view, int viewId) {
        // The row's tag must be empty or already this SparseArray; any other tag object fails the
        // cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if(viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if(childView == null) {
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;

    }
}
