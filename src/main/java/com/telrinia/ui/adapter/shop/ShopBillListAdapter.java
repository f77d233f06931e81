/*
 * Binds each ShopStatement into a statement row of a BaseQuickAdapter, showing its number,
 * creation time and shop amount. Tapping a row opens ShopBillDetailActivity for that statement's
 * id.
 */
package com.telrinia.ui.adapter.shop;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.shop.ShopStatement;
import com.telrinia.ui.activity.shop.ShopBillDetailActivity;
import com.telrinia.util.TimeUtil;

import org.jetbrains.annotations.NotNull;

public class ShopBillListAdapter extends BaseQuickAdapter<ShopStatement, BaseViewHolder> {

    public ShopBillListAdapter() {
        super(R.layout.wait_for_bill_list_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ShopStatement item) {
        TextView billNum = helper.getView(R.id.bill_num);
        TextView timeText = helper.getView(R.id.time_text);
        TextView orderNumText = helper.getView(R.id.order_num_text);
        TextView billTotalAmount = helper.getView(R.id.bill_total_amount);

        billNum.setText(String.format("对账单编号：%s", item.getId()));
        // add_time is in seconds. It is scaled to milliseconds here and shown down to the second.
        timeText.setText(TimeUtil.transformLongTimeFormat(1000L * item.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        orderNumText.setText(String.format("%s单", 1));
        billTotalAmount.setText(item.getShop_money());
        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // statement it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopBillDetailActivity.start(getContext(),item.getId());
            }
        });
    }
}
