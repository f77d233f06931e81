// Stands in for TreeRecyclerView's TreeSortAdapter: a RecyclerView adapter that shows tree items as flat rows.
package com.baozi.treerecyclerview.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.base.ItemManager;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class TreeSortAdapter extends RecyclerView.Adapter<ViewHolder> implements ItemManager {
    private final List<TreeItem> mDatas = new ArrayList<>();
    private final List<TreeItem> mRows = new ArrayList<>();
    private TreeRecyclerType mType = TreeRecyclerType.SHOW_ALL;

    public void setType(TreeRecyclerType type) {
        mType = type;
        notifyDataChanged();
    }

    /** The top-level items; their descendants are shown under them. */
    public void setDatas(List<? extends TreeItem> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataChanged();
    }

    public List<TreeItem> getDatas() {
        return mDatas;
    }

    @Override
    public void notifyDataChanged() {
        mRows.clear();
        for (TreeItem item : mDatas) {
            mRows.add(item);
            // Only SHOW_ALL exists in this stub, so every group is always flattened with all its
            // descendants, while the library also has types that show groups collapsed until
            // expanded.
            if (mType == TreeRecyclerType.SHOW_ALL && item instanceof TreeItemGroup) {
                mRows.addAll(((TreeItemGroup<?>) item).getAllChilds());
            }
        }
        for (TreeItem row : mRows) {
            row.setItemManager(this);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mRows.get(position).onBindViewHolder(holder);
    }
}
