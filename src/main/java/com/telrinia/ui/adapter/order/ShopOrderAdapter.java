/*
 * Draws each Order in the list as a shop_order_item row for a list view. CommonAdapter supplies
 * mList, layoutInflater, mContext and findViewById. getView first calls generateOrderGoods to
 * rebuild one child row per OrderGoods, then showOrderAction to choose the action buttons for the
 * order's status, and then fills in the header text and the union-order extras. Every tap, on the
 * row or on a button, must pass CommonUtil.isLeastSingleClick before it is forwarded to the
 * CallBackInterface given to setCallBack. Until a callback is set, taps do nothing.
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
import com.telrinia.enumerate.OrderType;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.TimeUtil;

import java.util.List;

public class ShopOrderAdapter extends CommonAdapter {
    /**
     * Receives row and button taps. It stays null until setCallBack runs, and every listener
     * checks it for null before forwarding.
     */
    CallBackInterface mBackInterface;

    public ShopOrderAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list passes one back. Every field set below must
        // therefore be set again on each call, or a reused row keeps values from the order it
        // showed before.
        View v = convertView;
        if (v == null) {
            v = layoutInflater.inflate(R.layout.shop_order_item, null);
        }
        // The cast assumes the list given to the constructor holds only Order objects. Any other
        // element throws ClassCastException here.
        final Order order = (Order) mList.get(position);
        LinearLayout shop_layout = findViewById(v, R.id.ll_shop);
        ImageView tv_pic = findViewById(v, R.id.tv_shop_pic);
        TextView tv_name = findViewById(v, R.id.tv_shop_name);
        TextView tv_order_num = findViewById(v, R.id.tv_order_num);
        TextView tv_state = findViewById(v, R.id.tv_shop_state);
        TextView tv_create_order_time = findViewById(v, R.id.create_order_time);
        TextView tv_order_price = findViewById(v, R.id.tv_order_price);
        LinearLayout unionLayout = findViewById(v, R.id.union_order_layout);
        TextView prePayText = findViewById(v, R.id.pre_pay_text);
        // Both this call and showOrderAction reset what they touch before filling it in. That
        // keeps a reused row from showing the previous order's goods or buttons.
        generateOrderGoods(v, order);

        showOrderAction(v, order, position);
        tv_name.setText(order.getShop_name());
        tv_order_num.setText(order.getOrder_sn());
        tv_state.setText(order.getStatus_text());
        // add_time is in seconds. Multiplying by the long 1000L gives milliseconds without int
        // overflow, for example 60 becomes 60000, which is then formatted as date and time.
        tv_create_order_time.setText(TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        tv_order_price.setText(order.getPay_money());
        // Union orders get a drawable beside the status text, the union layout and the presell
        // text. For the pay-waiting or deliver-waiting statuses, the status text is replaced by
        // one of two labels chosen by whether is_start equals 1.
        if(OrderType.UNION.getValue().equals(order.getType())) {
            CommonUtil.setDrawableRight(mContext, tv_state, R.drawable.union_order);
            unionLayout.setVisibility(View.VISIBLE);
            prePayText.setText(order.getPresell());
            // The enum values are strings, so each is parsed with Integer.valueOf and compared
            // with the numeric status.
            if(order.getStatus() == Integer.valueOf(OrderStatus.WAIT_PAY.getValue()) ||
                    order.getStatus() == Integer.valueOf(OrderStatus.WAIT_DELIVER.getValue()) ) {
                tv_state.setText(1 == order.getIs_start() ? "已开团" : "未开团");
            }
        } else {
            // This clears the drawable and hides the union layout for non-union orders, undoing
            // what a reused union row may have set.
            unionLayout.setVisibility(View.GONE);
            tv_state.setCompoundDrawables(null, null, null,null);
        }
        // The shop header is hidden on every bind in this list.
        shop_layout.setVisibility(View.GONE);
        //点击订单
        v.setOnClickListener(new View.OnClickListener() {
            // The listener is reassigned on each bind, so it carries this call's order and
            // position. isLeastSingleClick drops rapid repeat taps before the callback sees them.
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                if (mBackInterface != null) {
                    mBackInterface.onItemClick(order,position);
                }
            }
        });
        return v;
    }


    /**
     * Clears the goods container, then inflates a fresh my_orders_goods_item for each OrderGoods
     * and appends it in list order. An empty goods list leaves the container empty. A null list
     * throws at size().
     */
    private void generateOrderGoods(View v, Order order) {
        LinearLayout goodsLay = findViewById(v, R.id.order_goods_list);
        goodsLay.removeAllViews();
        for (int j = 0; j < order.getOrder_goods().size(); j++) {
            View goodsView = layoutInflater.inflate(R.layout.my_orders_goods_item,null);
            OrderGoods og = order.getOrder_goods().get(j);
            ImageView goods_img  = goodsView.findViewById(R.id.goods_img);
            TextView tv_goods_name =  goodsView.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = goodsView.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = goodsView.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = goodsView.findViewById(R.id.tv_goods_num);
            BaseUtils.glide(og.getGoods_img(),goods_img);
            tv_goods_name.setText(og.getGoods_name());
            TextView tv_refund_type = goodsView.findViewById(R.id.tv_refund_type);
            // Item statuses 3, 4 and 5 each set one of three refund labels. Any other status
            // leaves the label as the freshly inflated layout has it.
            int status = og.getStatus();
            if (status == 3) {
                tv_refund_type.setText("申请退款");
            } else if (status == 4) {
                tv_refund_type.setText("拒绝退款");
            } else if (status == 5 ) {
                tv_refund_type.setText("退款完成");
            }
            // Chooses the spec text from two fields. With both empty it shows the default label.
            // With one empty it shows only the other, quoted, for example spec1 "Red" gives
            // 已选择"Red". With both present it joins them with a dash, for example "Red" and "L"
            // give 已选择"Red-L".
            tv_goods_style.setText(TextUtils.isEmpty(og.getSpec1_info()) && TextUtils.isEmpty(og.getSpec2_info()) ?
                    "默认" : TextUtils.isEmpty(og.getSpec1_info()) ? "已选择\""+og.getSpec2_info()+"\"" :
                    TextUtils.isEmpty(og.getSpec2_info()) ? "已选择\""+og.getSpec1_info()+"\"" :
                    "已选择\""+og.getSpec1_info()+"-"+og.getSpec2_info()+"\"");
            // The price gets a ￥ prefix and the quantity an x prefix, for example a quantity of 2
            // shows x2.
            tv_goods_price.setText("￥"+og.getGoods_price());
            tv_goods_num.setText("x"+ og.getNum());
            goodsLay.addView(goodsView);
        }
    }

    /**
     * Hides all seven action buttons, then shows those that match the order's status. A status
     * that matches no OrderStatus value leaves only the empty action layout visible. Hiding first
     * matters because the row may be reused.
     */
    public void showOrderAction(View parent, final Order order, final int position) {
        // Appending an empty string turns the numeric status into text, so it can be compared with
        // each OrderStatus string value.
        String status = order.getStatus() + "";
        View actionLayout = findViewById(parent, R.id.action_layout);
        TextView rewriteMoney = findViewById(parent, R.id.rewrite_money);
        TextView checkDeliver = findViewById(parent, R.id.view_deliver);
        TextView chatBuyer = findViewById(parent, R.id.chat_buyer);
        TextView deliveryOrder = findViewById(parent, R.id.delivery_order);
        TextView redundDetail = findViewById(parent, R.id.redund_detail);
        TextView viewReview = findViewById(parent, R.id.view_review);
        TextView deleteOrder = findViewById(parent, R.id.delete_order);
        actionLayout.setVisibility(View.VISIBLE);
        rewriteMoney.setVisibility(View.GONE);
        chatBuyer.setVisibility(View.GONE);
        checkDeliver.setVisibility(View.GONE);
        deliveryOrder.setVisibility(View.GONE);
        redundDetail.setVisibility(View.GONE);
        viewReview.setVisibility(View.GONE);
        deleteOrder.setVisibility(View.GONE);
        if (status.equals(OrderStatus.WAIT_PAY.getValue())) {
            rewriteMoney.setVisibility(View.VISIBLE);
            chatBuyer.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.WAIT_DELIVER.getValue())) {
            deliveryOrder.setVisibility(View.VISIBLE);
            chatBuyer.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.WAIT_DELIVERY.getValue())) {
            // No branch makes checkDeliver visible. This line and the GONE calls in the next two
            // branches only keep it hidden.
            checkDeliver.setVisibility(View.GONE);
            chatBuyer.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.FINISH.getValue())) {
            chatBuyer.setVisibility(View.VISIBLE);
            checkDeliver.setVisibility(View.GONE);
        } else if (status.equals(OrderStatus.EVALUATED.getValue())) {//查看评价
            viewReview.setVisibility(View.VISIBLE);
            checkDeliver.setVisibility(View.GONE);
        } else if (status.equals(OrderStatus.REFUND.getValue())) {//查看退款详情
            redundDetail.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.CANCEL.getValue())) {//删除订单
            deleteOrder.setVisibility(View.VISIBLE);
        }
        // Each button listener captures the order and position from this bind. It records the
        // position through setSelectPosition and then calls the matching callback method.
        // Listeners are set on hidden buttons too.
        rewriteMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickRewriteMoney(order,position);
                }
            }
        });
        chatBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickChatBuyer(order,position);
                }
            }
        });
        deliveryOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickDeliveryOrder(order,position);
                }
            }
        });
        checkDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickViewDeliver(order,position);
                }
            }
        });
        redundDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickRefundDetail(order,position);
                }
            }
        });
        viewReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickViewReview(order,position);
                }
            }
        });
        deleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                setSelectPosition(position);
                if (mBackInterface != null) {
                    mBackInterface.onClickDelete(order,position);
                }
            }
        });
    }

    /**
     * Replaces any earlier callback. Passing null stops all taps from being forwarded.
     */
    public void setCallBack(CallBackInterface callBackInterface) {
        this.mBackInterface = callBackInterface;
    }

    /**
     * Implemented by the host screen. Each method receives the tapped Order and its list position:
     * one method for the row and one for each of the seven action buttons.
     */
    public interface CallBackInterface {
        void onItemClick(Order order, int position);

        void onClickRewriteMoney(Order order, int position);

        void onClickChatBuyer(Order order, int position);

        void onClickDeliveryOrder(Order order, int position);

        void onClickViewDeliver(Order order, int position);

        void onClickRefundDetail(Order order, int position);

        void onClickViewReview(Order order, int position);

        void onClickDelete(Order order, int position);
    }
}
