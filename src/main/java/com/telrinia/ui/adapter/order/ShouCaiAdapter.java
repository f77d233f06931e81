/*
 * Binds a shop's orders for pick-up to ListView rows: getView fills number, time, consignee,
 * address, a goods summary and price, and routes taps on 拿货 through a repeated-click check to the
 * CallBackInterface. ShouCaiJiLuAdapter reuses this binding by calling super.getView and hiding
 * the button on the returned row.
 */
package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.TimeUtil;

import java.util.List;

/**
 * Orders of a shop waiting to be picked up by the distributor; "拿货" confirms one order.
 */
public class ShouCaiAdapter extends CommonAdapter {

    public interface CallBackInterface {
        void onClickNaHuo(Order order, int position);
    }

    /**
     * Null until setCallBack; a tap on 拿货 then does nothing.
     */
    private CallBackInterface mCallBack;

    public ShouCaiAdapter(Context context, List<Order> list) {
        super(context, list);
    }

    public void setCallBack(CallBackInterface callBack) {
        mCallBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_shou_cai, null);
        }
        final Order order = (Order) mList.get(position);
        TextView orderSn = findViewById(convertView, R.id.tv_order_num);
        TextView orderTime = findViewById(convertView, R.id.create_order_time);
        TextView consignee = findViewById(convertView, R.id.tv_consignee);
        TextView address = findViewById(convertView, R.id.tv_address);
        TextView goods = findViewById(convertView, R.id.tv_goods);
        TextView price = findViewById(convertView, R.id.tv_order_price);
        TextView naHuo = findViewById(convertView, R.id.tv_na_huo);

        orderSn.setText("订单号：" + order.getOrder_sn());
        // add_time is in seconds.
        orderTime.setText(TimeUtil.transformLongTimeFormat(order.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        consignee.setText(order.getConsignee() + "  " + order.getMobile());
        // Address parts are joined with no separator, province first and street address last.
        address.setText(order.getProvince_text() + order.getCity_text() + order.getArea_text() + order.getAddress());
        goods.setText(goodsText(order));
        price.setText("￥" + order.getPay_money());
        // A new listener per bind captures this row's order and position, so recycled rows report
        // the order they now show.
        naHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes on only when CommonUtil.isLeastSingleClick returns true.
                if (!CommonUtil.isLeastSingleClick()) {
                    return;
                }
                if (mCallBack != null) {
                    mCallBack.onClickNaHuo(order, position);
                }
            }
        });
        return convertView;
    }

    /** One line per goods: name, spec and quantity. */
    private String goodsText(Order order) {
        StringBuilder sb = new StringBuilder();
        List<OrderGoods> goodsList = order.getOrder_goods();
        // An order with no goods list gets an empty summary.
        if (goodsList == null) {
            return "";
        }
        for (OrderGoods og : goodsList) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(og.getGoods_name());
            // Both specs give "spec1-spec2", such as "red-L"; only one gives that one; with spec1
            // empty the spec2 value is used whatever it is, and an empty result adds nothing.
            String spec = TextUtils.isEmpty(og.getSpec1_info()) ? og.getSpec2_info()
                    : TextUtils.isEmpty(og.getSpec2_info()) ? og.getSpec1_info()
                    : og.getSpec1_info() + "-" + og.getSpec2_info();
            if (!TextUtils.isEmpty(spec)) {
                sb.append(" ").append(spec);
            }
            // A line ends with the quantity, as in "Apple red-L x2"; lines after the first start
            // with a newline.
            sb.append(" x").append(og.getNum());
        }
        return sb.toString();
    }
}
