/*
 * Binds refund orders from CommonAdapter's list to ListView rows, summarizing each order's goods
 * on one line, and on a click starts OrderRefundDetailActivity with OrderStatus.REFUND, the
 * order's id and the isShop flag.
 */
package com.telrinia.ui.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.ui.activity.order.OrderRefundDetailActivity;
import com.telrinia.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * Rows of orders in refund: order number, goods, refund amount and state; a click opens the
 * refund detail, with the seller's actions when isShop.
 */
public class ReturnOrderAdapter extends CommonAdapter {

    /**
     * Fixed at construction and passed unchanged to every detail screen this adapter opens.
     */
    private final boolean mIsShop;

    public ReturnOrderAdapter(Context context, List<?> list, boolean isShop) {
        super(context, list);
        mIsShop = isShop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : layoutInflater.inflate(R.layout.return_order_item, null);
        final Order order = (Order) mList.get(position);
        StringBuilder goods = new StringBuilder();
        for (OrderGoods og : order.getOrder_goods()) {
            // The separator 、 goes only before the second and later goods, so A x1 and B x2 give
            // "A x1、B x2"; an order with no goods shows empty text.
            goods.append(goods.length() == 0 ? "" : "、").append(og.getGoods_name()).append(" x").append(og.getNum());
        }
        ((TextView) findViewById(v, R.id.tv_order_num)).setText(order.getOrder_sn());
        ((TextView) findViewById(v, R.id.tv_shop_name)).setText(order.getShop_name());
        ((TextView) findViewById(v, R.id.tv_goods)).setText(goods);
        ((TextView) findViewById(v, R.id.tv_refund_money)).setText("退款金额：￥" + order.getRefund_money());
        ((TextView) findViewById(v, R.id.tv_shop_state)).setText(order.getStatus_text());
        // mContext is cast to Activity, so this adapter must be built with an Activity as its
        // context.
        v.setOnClickListener(view -> OrderRefundDetailActivity.start((Activity) mContext, OrderStatus.REFUND,
                order.getId(), mIsShop));
        return v;
    }
}
