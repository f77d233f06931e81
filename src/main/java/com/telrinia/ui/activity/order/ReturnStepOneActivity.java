/*
 * First refund step: shows two choices for the passed order and forwards it, with the chosen
 * RefundType, to ReturnOrderReasonActivity. The return-goods option is made visible only when the
 * order's status equals the waiting-for-delivery code. Otherwise its visibility is left as the
 * layout defines it.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.Order;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.RefundType;

//退款退货第一步，选择方式
public class ReturnStepOneActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.type_2_container)
    LinearLayout type_2_container;
    @Bind(R.id.type_1_container)
    LinearLayout type_1_container;

    private Order mOrder;

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ReturnStepOneActivity.class);
        // initUI reads the order back as a parcelable under the same "order" key.
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.return_step_one_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        mTitle.setLeftTextClickListener(this);
        mOrder = getIntent().getParcelableExtra("order");

        //待发货 显示退款退货
        if (Integer.valueOf(OrderStatus.WAIT_DELIVERY.getValue()) == mOrder.getStatus()) {
            type_1_container.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.type_2_container, R.id.type_1_container})
    public void onViewClicked(View view) {
        // type_1 leads to return-goods and type_2 to refund-only; both pass the same order, which
        // the next screen reads from its "order" extra.
        switch (view.getId()) {
            //退货退款
            case R.id.type_1_container:
                ReturnOrderReasonActivity.start(this, RefundType.RETURN_GOODS, mOrder);
                break;
            //仅退款
            case R.id.type_2_container:
                ReturnOrderReasonActivity.start(this, RefundType.RETURN_MONEY, mOrder);
                break;
        }
    }


}
