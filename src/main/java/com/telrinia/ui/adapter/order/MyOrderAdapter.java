/*
 * Binds the buyer's orders to ListView rows: each row gets the order header, one nested view per
 * ordered goods, and action buttons chosen by the order's status. Every click, on a row or a
 * button, first records its position through CommonAdapter's setSelectPosition and only then
 * reaches the CallBackInterface registered with setCallBack, if any, so getSelectPosition tells
 * the owner which row the last click came from.
 */
package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * The buyer's order rows: shop, order number, state, goods, total and the buttons the order's
 * status offers, each reported to the CallBackInterface after the row is selected.
 */
public class MyOrderAdapter extends CommonAdapter {

    /**
     * Receives row and button clicks, each with the order and its list position at bind time.
     */
    public interface CallBackInterface {
        void onItemClick(Order order, int position);

        void onClickCancel(Order order, int position);

        void onClickPay(Order order, int position);

        void onClickViewDeliver(Order order, int position);

        void onClickReceive(Order order, int position);

        void onClickRefund(Order order, int position);

        void onClickReview(Order order, int position);

        void onClickMoreReview(Order order, int position);

        void onClickViewReview(Order order, int position);

        void onClickRejectReceive(Order order, int position);

        void onClickSaleQuestion(Order order, int position);

        void onClickDelete(Order order, int position);
    }

    /**
     * Null until setCallBack is called; clicks then still change the selected position but reach
     * nobody.
     */
    private CallBackInterface mBackInterface;

    public MyOrderAdapter(Context context, List<?> list) {
        super(context, list);
    }

    public void setCallBack(CallBackInterface callBack) {
        mBackInterface = callBack;
    }

    /**
     * Reads miSelectPosition from CommonAdapter, which the click handlers here set before any
     * callback runs.
     */
    public int getSelectPosition() {
        return miSelectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : layoutInflater.inflate(R.layout.my_order_item, null);
        final Order order = (Order) mList.get(position);
        ((TextView) findViewById(v, R.id.tv_shop_name)).setText(order.getShop_name());
        ((TextView) findViewById(v, R.id.tv_order_num)).setText(order.getOrder_sn());
        ((TextView) findViewById(v, R.id.tv_shop_state)).setText(order.getStatus_text());
        ((TextView) findViewById(v, R.id.create_order_time)).setText(
                TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(v, R.id.tv_order_price)).setText(order.getPay_money());
        LinearLayout goodsLay = findViewById(v, R.id.order_goods_list);
        // Recycled rows keep the previous order's goods views, so they are removed before this
        // order's goods are added.
        goodsLay.removeAllViews();
        for (OrderGoods og : order.getOrder_goods()) {
            // One goods view per OrderGoods, filled with image, name, spec text (默认 when spec1 is
            // empty, else 已选择 with spec1 in quotes), unit price and quantity.
            View goodsView = layoutInflater.inflate(R.layout.my_orders_goods_item, null);
            BaseUtils.glide(og.getGoods_img(), (ImageView) goodsView.findViewById(R.id.goods_img));
            ((TextView) goodsView.findViewById(R.id.tv_goods_name)).setText(og.getGoods_name());
            ((TextView) goodsView.findViewById(R.id.tv_goods_style)).setText(
                    TextUtils.isEmpty(og.getSpec1_info()) ? "默认" : "已选择\"" + og.getSpec1_info() + "\"");
            ((TextView) goodsView.findViewById(R.id.tv_goods_price)).setText("￥" + og.getGoods_price());
            ((TextView) goodsView.findViewById(R.id.tv_goods_num)).setText("x" + og.getNum());
            goodsLay.addView(goodsView);
        }
        // Buttons are rebuilt on every bind so a recycled row never keeps the actions of the order
        // it showed before.
        showOrderAction((LinearLayout) findViewById(v, R.id.action_layout), order, position);
        // The lambda captures this bind's order and position, which the callback then receives.
        v.setOnClickListener(view -> {
            setSelectPosition(position);
            if (mBackInterface != null) {
                mBackInterface.onItemClick(order, position);
            }
        });
        return v;
    }

    /**
     * Fills actionLayout with the buttons of the order's status: unpaid 取消订单/去支付, paid
     * 申请退款, shipped 查看物流/申请售后/确认收货, finished 评价/删除订单, evaluated
     * 查看评价/追加评价/删除订单, cancelled 删除订单.
     */
    public void showOrderAction(LinearLayout actionLayout, final Order order, final int position) {
        actionLayout.removeAllViews();
        // The status is turned into text so it can be compared with each OrderStatus value; a
        // status matching none of them adds no buttons.
        String status = order.getStatus() + "";
        if (status.equals(OrderStatus.WAIT_PAY.getValue())) {
            // These lambdas call mBackInterface without a check; addAction runs them only when it
            // is non-null.
            addAction(actionLayout, "取消订单", () -> mBackInterface.onClickCancel(order, position), position);
            addAction(actionLayout, "去支付", () -> mBackInterface.onClickPay(order, position), position);
        } else if (status.equals(OrderStatus.WAIT_DELIVER.getValue())) {
            addAction(actionLayout, "申请退款", () -> mBackInterface.onClickRefund(order, position), position);
        } else if (status.equals(OrderStatus.WAIT_DELIVERY.getValue())) {
            addAction(actionLayout, "查看物流", () -> mBackInterface.onClickViewDeliver(order, position), position);
            addAction(actionLayout, "申请售后", () -> mBackInterface.onClickRejectReceive(order, position), position);
            addAction(actionLayout, "确认收货", () -> mBackInterface.onClickReceive(order, position), position);
        } else if (status.equals(OrderStatus.FINISH.getValue())) {
            addAction(actionLayout, "评价", () -> mBackInterface.onClickReview(order, position), position);
            addAction(actionLayout, "删除订单", () -> mBackInterface.onClickDelete(order, position), position);
        } else if (status.equals(OrderStatus.EVALUATED.getValue())) {
            addAction(actionLayout, "查看评价", () -> mBackInterface.onClickViewReview(order, position), position);
            addAction(actionLayout, "追加评价", () -> mBackInterface.onClickMoreReview(order, position), position);
            addAction(actionLayout, "删除订单", () -> mBackInterface.onClickDelete(order, position), position);
        } else if (status.equals(OrderStatus.CANCEL.getValue())) {
            addAction(actionLayout, "删除订单", () -> mBackInterface.onClickDelete(order, position), position);
        }
        // With no buttons, as for a status outside the six handled, the whole bar is hidden
        // instead of leaving an empty strip.
        actionLayout.setVisibility(actionLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates one button with layout's params but attaches it by addView itself; a tap marks the
     * row selected, then runs the action only if a callback is set.
     */
    private void addAction(LinearLayout layout, String text, Runnable action, int position) {
        TextView button = (TextView) layoutInflater.inflate(R.layout.my_order_action_item, layout, false);
        button.setText(text);
        button.setOnClickListener(v -> {
            setSelectPosition(position);
            if (mBackInterface != null) {
                action.run();
            }
        });
        layout.addView(button);
    }
}
