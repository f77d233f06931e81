/*
 * Shows one shop statement, fetched by the id passed in the intent. initData requests it with the
 * user's token, and show fills the text views when the response arrives. show also writes one line
 * per ordered goods item. Nothing is filled in before the request succeeds, and 0 is sent as the
 * id when the extra is missing.
 */
package com.telrinia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.bean.shop.ShopStatementDetail;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.TimeUtil;

/**
 * 对账单详情：订单号、时间、订单金额、平台佣金、店铺收入和商品。
 */
public class ShopBillDetailActivity extends BaseActivity {

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ShopBillDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_bill_detail;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("对账单详情", true);
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getShopStatementInfo(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"id", "" + getIntent().getIntExtra("id", 0)}
        }), new ApiCallback<ShopStatementDetail>() {
            @Override
            public void onApiSuccess(ShopStatementDetail data) {
                show(data);
            }
        });
    }

    private void show(ShopStatementDetail data) {
        setText(R.id.bill_num, String.format("对账单编号：%s", data.getId()));
        setText(R.id.order_sn_text, String.format("订单号：%s", data.getOrder_sn()));
        // add_time is in seconds and the formatter takes milliseconds; the long literal keeps the
        // product from overflowing an int, e.g. 3,000,000 seconds becomes 3,000,000,000 ms.
        setText(R.id.time_text, TimeUtil.transformLongTimeFormat(1000L * data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        setText(R.id.amount_text, String.format("订单金额：￥%s", data.getAmount()));
        setText(R.id.commission_text, String.format("平台佣金：￥%s", data.getCommission()));
        setText(R.id.shop_money_text, String.format("店铺收入：￥%s", data.getShop_money()));
        LinearLayout goods = findViewById(R.id.goods_layout);
        // Old rows are cleared first, so calling show again does not duplicate the goods lines.
        goods.removeAllViews();
        for (OrderGoods item : data.getGoods()) {
            TextView row = new TextView(this);
            // Each line reads name, unit price and count; %d needs getNum to return an integer
            // type, or String.format throws.
            row.setText(String.format("%s  ￥%s × %d", item.getGoods_name(), item.getGoods_price(), item.getNum()));
            goods.addView(row);
        }
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
