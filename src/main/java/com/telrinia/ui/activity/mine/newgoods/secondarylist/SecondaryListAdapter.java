package com.telrinia.ui.activity.mine.newgoods.secondarylist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A two-level list over a RecyclerView: one row per group, followed by the group's sub rows while
 * the group is open. Tapping a group row opens or closes it. The trees are kept by reference, so a
 * caller may replace a tree in the list it gave and call notifyDataSetChanged.
 */
public abstract class SecondaryListAdapter<K, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DataTree<K, V>> mTrees = new ArrayList<>();
    /** Indexes of the open groups. */
    private final Set<Integer> mOpen = new HashSet<>();

    public void setData(List<DataTree<K, V>> trees) {
        mTrees = trees;
        mOpen.clear();
        notifyDataSetChanged();
    }

    /** A new row view; group rows and sub rows may look different. */
    protected abstract View createRow(ViewGroup parent, boolean group);

    protected abstract void bindGroup(View row, K group);

    protected abstract void bindSub(View row, V sub);

    protected abstract void onGroupClick(K group);

    protected abstract void onSubClick(V sub);

    /** {group index, sub index}, the sub index being -1 for the group row itself. */
    private int[] locate(int position) {
        for (int g = 0; g < mTrees.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int subs = mOpen.contains(g) ? mTrees.get(g).getSubItems().size() : 0;
            if (position < subs) {
                return new int[]{g, position};
            }
            position -= subs;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < mTrees.size(); g++) {
            count += 1 + (mOpen.contains(g) ? mTrees.get(g).getSubItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createRow(parent, viewType == 0)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        DataTree<K, V> tree = mTrees.get(at[0]);
        if (at[1] < 0) {
            bindGroup(holder.itemView, tree.getGroupItem());
            holder.itemView.setOnClickListener(v -> {
                if (!mOpen.remove(at[0])) {
                    mOpen.add(at[0]);
                }
                notifyDataSetChanged();
                onGroupClick(tree.getGroupItem());
            });
        } else {
            V sub = tree.getSubItems().get(at[1]);
            bindSub(holder.itemView, sub);
            holder.itemView.setOnClickListener(v -> onSubClick(sub));
        }
    }

    /** One group and its sub items. */
    public static class DataTree<K, V> {
        private final K groupItem;
        private final List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }
}
