/*
 * Shows one product inside a shop section, with its image, name, minimum-sell count and a checkbox
 * that selects all of its spec rows at once. Its children are CartGoodsSpecItem rows built from
 * the product's spec list. Selection lives in each spec's is_select flag, so the product checkbox
 * is derived from the children rather than stored. Toggling it writes every child's flag,
 * refreshes the tree so the shop checkbox and the footer rebind, and posts a CartEditEvent.
 */
package com.telrinia.ui.adapter.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeSelectItemGroup;
import com.telrinia.R;
import com.telrinia.bean.cart.CartGoods;
import com.telrinia.event.CartEditEvent;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.util.BaseUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartGoodsGroupItem extends TreeSelectItemGroup<CartGoods> {
    @Override
    protected List<TreeItem> initChildsList(CartGoods cartGoods) {
        return ItemHelperFactory.createTreeItemList(cartGoods.getList(), CartGoodsSpecItem.class, this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.new_shopping_cart_activity_spu_item_middle_layout;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder) {
        BaseUtils.glide(data.getGoods_img(), viewHolder.getView(R.id.goods_img));
        viewHolder.setText(R.id.goods_name, data.getGoods_name());
        viewHolder.setText(R.id.min_sell_num, String.format("%s件起卖", data.getMin_sellnum()));
        viewHolder.setOnClickListener(R.id.goods_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(viewHolder.itemView.getContext(),data.getGoods_id());
            }
        });
        CheckBox cb_style = viewHolder.getView(R.id.cb_style);
        // The listener is cleared before setting the state because setChecked on a recycled view
        // would otherwise fire the previous listener and rewrite every child's selection.
        cb_style.setOnCheckedChangeListener(null);
        cb_style.setChecked(isAllChildsChecked());
        cb_style.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAllChildsCheckState(isChecked);
                getItemManager().notifyDataChanged();
                EventBus.getDefault().post(new CartEditEvent(0));
            }
        });
    }

    //获取子节点中是否全选的状态
    public boolean isAllChildsChecked() {
        // Returns true when no spec child is unselected, so an empty child list also yields true.
        List<TreeItem> items = getChilds();
        boolean isallcheck = true;
        for (int i = 0; i < items.size(); i++) {
            TreeItem item = items.get(i);
            if (item instanceof CartGoodsSpecItem) {
                CartGoodsSpecItem cartGoodsItem = (CartGoodsSpecItem) item;
                if (!cartGoodsItem.getData().is_select()) {
                    isallcheck = false;
                }
            }
        }
        return isallcheck;
    }
    //设置子节点的选中状态
    public void setAllChildsCheckState(boolean ischeck) {
        // Only the data flags change here; callers must refresh the view themselves, as the
        // checkbox listener does.
        for (int i = 0; i < getChilds().size(); i++) {
            TreeItem item = getChilds().get(i);
            if (item instanceof CartGoodsSpecItem) {
                CartGoodsSpecItem cartGoodsItem = (CartGoodsSpecItem) item;
                cartGoodsItem.getData().setIs_select(ischeck);
            }
        }
    }

    @Override
    public SelectFlag selectFlag() {
        // Multiple choice lets several spec rows be selected together.
        return SelectFlag.MULTIPLE_CHOICE;
    }
}
