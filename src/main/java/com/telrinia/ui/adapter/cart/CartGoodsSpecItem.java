/*
 * Binds one spec row of a product: its price, quantity, minus and plus buttons, a tap-to-edit
 * quantity dialog and a selection checkbox. The step size comes from the parent product group's
 * increase value and defaults to 1 when the parent is not a CartGoodsGroupItem. Every quantity
 * change first writes the new number into the shared CartSpec. It then sends that number to the
 * cart API through updateNum and posts a CartEditEvent carrying it. Checking the box flips only
 * this spec's flag, which the parent product and shop checkboxes read back when they rebind.
 */
package com.telrinia.ui.adapter.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.telrinia.R;
import com.telrinia.bean.cart.CartSpec;
import com.telrinia.customctrls.dialog.ModifyGoodsNumDialog;
import com.telrinia.event.CartEditEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartGoodsSpecItem extends TreeItem<CartSpec> {
    @Override
    protected int initLayoutId() {
        return R.layout.new_shopping_cart_activity_sku_item_layout;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder) {
        String spec_select_info = "";
        if (data.getSpecprice_id() != 0) {
            if (!TextUtils.isEmpty(data.getSpec1())) {
                if (TextUtils.isEmpty(data.getSpec2())) {
                    spec_select_info = "已选择" + "\"" + data.getSpec1() + "\"";
                } else {
                    spec_select_info = "已选择" + "\"" + data.getSpec1() + "-" + data.getSpec2() + "\"";
                }
            } else {
                spec_select_info = "已选择" + "\"" + data.getSpec2() + "\"";
            }
        }
        viewHolder.setText(R.id.spec_price, data.getPrice());
        viewHolder.setText(R.id.spec_num, data.getNum() + "");
        // The value starts at 1, and when the parent is a product group, that group's getIncrease
        // value is the one kept. It then serves as the step for both buttons and for the dialog.
        int min_buy_num = 1;
        TreeItemGroup parent_TreeItemGroup = getParentItem();
        if (parent_TreeItemGroup instanceof CartGoodsGroupItem) {
            CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) parent_TreeItemGroup;
            min_buy_num = cartGoodsGroupItem.getData().getMin_sellnum();
            min_buy_num = cartGoodsGroupItem.getData().getIncrease();
        }
        if (min_buy_num != 1) {
            viewHolder.setText(R.id.buy_rule_info, String.format("%s倍添加", min_buy_num));
        } else {
            viewHolder.setText(R.id.buy_rule_info, String.format("%s倍添加", min_buy_num));
        }
        // The value is copied into a final local so that the anonymous listeners below can capture
        // it.
        final int increase = min_buy_num;
        viewHolder.setOnClickListener(R.id.btn_minus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = BaseUtils.calculateCartMinus(data.getNum(),increase);
                // A zero result is replaced by the step itself, so the minus button never sets 0;
                // e.g. with step 5 and a zero result, the quantity becomes 5.
                num = num == 0 ? increase : num;
                data.setNum(num);
                updateNum(data);
                EventBus.getDefault().post(new CartEditEvent(num));
            }
        }).setOnClickListener(R.id.btn_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = BaseUtils.calculateCartPlus(data.getNum(),increase);
                data.setNum(num);
                updateNum(data);
                EventBus.getDefault().post(new CartEditEvent(num));
            }
        }).setOnClickListener(R.id.spec_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = viewHolder.itemView.getContext();
                if (context != null) {
                    new ModifyGoodsNumDialog.Builder(context)
                            .setTitle("修改购买数量")
                            .setIncrease(increase)
                            .setNUM(data.getNum())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int num) {
                                    // The second callback argument is taken as the new quantity,
                                    // and the local data changes before the server call answers.
                                    data.setNum(num);
                                    updateNum(data);
                                    EventBus.getDefault().post(new CartEditEvent(num));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }
            }
        });
        CheckBox cb_ischeck = viewHolder.getView(R.id.cb_ischeck);
        // The listener is detached first so that setChecked on a recycled view does not fire the
        // old listener and change another row's data.
        cb_ischeck.setOnCheckedChangeListener(null);
        cb_ischeck.setChecked(data.is_select());
        cb_ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIs_select(isChecked);
                // Refreshing the tree lets the parent product and shop checkboxes and the footer
                // total rebind from the new flag.
                getItemManager().notifyDataChanged();
                EventBus.getDefault().post(new CartEditEvent(0));
            }
        });
    }

    /**
     * Sends only this spec, as a one-element JSON array, together with the app token.
     */
    private void updateNum(final CartSpec cartSpec) {
        List<CartSpec> list = new ArrayList<>();
        list.add(cartSpec);
        ApiClient.getCartApi().updateNum(BaseApp.getToken(), ApiClient.toJsonArray(list), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                // An event follows a successful update only for a selected row, since only
                // selected rows enter the footer total.
                getItemManager().notifyDataChanged();
                if (cartSpec.is_select()) {
                    EventBus.getDefault().post(new CartEditEvent(0));
                }
            }
        });
    }
}
