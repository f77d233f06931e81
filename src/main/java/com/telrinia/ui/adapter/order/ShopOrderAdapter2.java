/*
 * Draws Order items as shop_order_item rows through BaseQuickAdapter, which provides the view
 * holders, recycling and getContext. convert rebuilds the goods rows, sets the action buttons by
 * status and fills in the header text. Each tap must pass CommonUtil.isLeastSingleClick and then
 * goes to the CallBackInterface given to setCallBack. Action-button taps also record their
 * position in selectPosition.
 */
package com.telrinia.ui.adapter.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.TimeUtil;

import org.jetbrains.annotations.NotNull;

public class ShopOrderAdapter2 extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * Stays null until setCallBack runs. Every listener checks it for null before forwarding.
     */
    CallBackInterface mBackInterface;

    public ShopOrderAdapter2() {
        // The base class inflates this layout for each new holder and recycles holders across
        // items.
        super(R.layout.shop_order_item);
    }

    /**
     * Holds the position of the last order whose action button was tapped, written only by
     * setSelectPosition. It starts at 0, so before any tap it reads the same as a tap on the first
     * row.
     */
    public int selectPosition = 0;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final Order order) {
        generateOrderGoods(helper,order);
        // getAbsoluteAdapterPosition is read at bind time and fixed into the button listeners. It
        // can be RecyclerView.NO_POSITION (-1) while the holder is not attached to adapter data.
        showOrderAction(helper, order, helper.getAbsoluteAdapterPosition());
        // add_time is in seconds. Multiplying by 1000L gives long milliseconds, for example 60
        // becomes 60000, before formatting.
        helper.setText(R.id.tv_shop_name, order.getShop_name())
                .setText(R.id.tv_order_num, order.getOrder_sn())
                .setText(R.id.tv_shop_state, order.getStatus_text())
                .setText(R.id.tv_order_price, order.getPay_money())
                .setText(R.id.create_order_time, TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        LinearLayout shop_layout = helper.getView( R.id.ll_shop);
        // The shop header is hidden on every bind.
        shop_layout.setVisibility(View.GONE);
        //点击订单
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            // The row tap reads the adapter position again when tapped, so it reflects moves made
            // after binding. The action buttons still use the position captured when the row was
            // bound.
            public void onClick(View v) {
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                if (mBackInterface != null) {
                    mBackInterface.onItemClick(order, helper.getAbsoluteAdapterPosition());
                }
            }
        });

    }

    /**
     * Clears the goods container and appends a freshly inflated row for each OrderGoods, so a
     * recycled holder never keeps the previous order's goods. An empty list leaves the container
     * empty. A null list throws at size().
     */
    private void generateOrderGoods(BaseViewHolder v, Order order) {
        LinearLayout goodsLay = v.getView(R.id.order_goods_list);
        goodsLay.removeAllViews();
        for (int j = 0; j < order.getOrder_goods().size(); j++) {
            View goodsView =  LayoutInflater.from(getContext()).inflate(R.layout.my_orders_goods_item,null);
            OrderGoods og = order.getOrder_goods().get(j);
            ImageView goods_img  = goodsView.findViewById(R.id.goods_img);
            TextView tv_goods_name =  goodsView.findViewById(R.id.tv_goods_name);
            TextView tv_goods_style = goodsView.findViewById(R.id.tv_goods_style);
            TextView tv_goods_price = goodsView.findViewById(R.id.tv_goods_price);
            TextView tv_goods_num = goodsView.findViewById(R.id.tv_goods_num);
            BaseUtils.glide(og.getGoods_img(),goods_img);
            tv_goods_name.setText(og.getGoods_name());
            TextView tv_refund_type = goodsView.findViewById(R.id.tv_refund_type);
            // Statuses 3, 4 and 5 each set one of three refund labels. Other values leave the
            // label as the new layout has it.
            int status = og.getStatus();
            if (status == 3) {
                tv_refund_type.setText("申请退款");
            } else if (status == 4) {
                tv_refund_type.setText("拒绝退款");
            } else if (status == 5 ) {
                tv_refund_type.setText("退款完成");
            }
            // With both specs empty it shows the default label. With one empty it quotes the
            // other. With both present it joins them, for example "Red" and "L" give 已选择"Red-L".
            tv_goods_style.setText(TextUtils.isEmpty(og.getSpec1_info()) && TextUtils.isEmpty(og.getSpec2_info()) ?
                    "默认" : TextUtils.isEmpty(og.getSpec1_info()) ? "已选择\""+og.getSpec2_info()+"\"" :
                    TextUtils.isEmpty(og.getSpec2_info()) ? "已选择\""+og.getSpec1_info()+"\"" :
                            "已选择\""+og.getSpec1_info()+"-"+og.getSpec2_info()+"\"");
            // The quantity gets an x prefix, for example 2 shows x2. The price gets a ￥ prefix.
            tv_goods_price.setText("￥"+og.getGoods_price());
            tv_goods_num.setText("x"+ og.getNum());
            goodsLay.addView(goodsView);
        }
    }


    /**
     * Hides all seven buttons first, so a recycled holder drops the previous order's buttons. It
     * then shows those that match the status. A status matching none leaves only the empty action
     * layout visible.
     */
    public void showOrderAction(BaseViewHolder parent, final Order order, final int position) {
        // Turns the numeric status into text so it can be compared with the OrderStatus string
        // values.
        String status = order.getStatus() + "";
        View actionLayout = parent.getView( R.id.action_layout);
        TextView rewriteMoney = parent.getView( R.id.rewrite_money);
        TextView viewDeliver = parent.getView( R.id.view_deliver);
        TextView chatBuyer = parent.getView( R.id.chat_buyer);
        TextView deliveryOrder = parent.getView( R.id.delivery_order);
        TextView redundDetail = parent.getView( R.id.redund_detail);
        TextView viewReview = parent.getView( R.id.view_review);
        TextView deleteOrder = parent.getView(R.id.delete_order);
        actionLayout.setVisibility(View.VISIBLE);
        rewriteMoney.setVisibility(View.GONE);
        chatBuyer.setVisibility(View.GONE);
        viewDeliver.setVisibility(View.GONE);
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
            // viewDeliver is only ever set GONE, here and in the next two branches, so no status
            // shows it.
            viewDeliver.setVisibility(View.GONE);
            chatBuyer.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.FINISH.getValue())) {
            chatBuyer.setVisibility(View.VISIBLE);
            viewDeliver.setVisibility(View.GONE);
        } else if (status.equals(OrderStatus.EVALUATED.getValue())) {//查看评价
            viewReview.setVisibility(View.VISIBLE);
            viewDeliver.setVisibility(View.GONE);
        } else if (status.equals(OrderStatus.REFUND.getValue())) {//查看退款详情
            redundDetail.setVisibility(View.VISIBLE);
        } else if (status.equals(OrderStatus.CANCEL.getValue())) {//删除订单
            deleteOrder.setVisibility(View.VISIBLE);
        }
        // Each listener captures this bind's order and position, stores the position in
        // selectPosition, and then calls the matching callback if one is set.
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
        viewDeliver.setOnClickListener(new View.OnClickListener() {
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
     * Only the action-button listeners call this. Row taps leave selectPosition unchanged.
     */
    private void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    /**
     * Replaces any earlier callback. Passing null stops forwarding for every tap.
     */
    public void setCallBack(CallBackInterface callBackInterface) {
        this.mBackInterface = callBackInterface;
    }

    /**
     * The host screen implements this. Each method gets the tapped Order and a position: the
     * current position for onItemClick and the bind-time position for the seven buttons.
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
