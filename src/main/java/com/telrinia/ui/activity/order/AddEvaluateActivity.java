package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.UIEvent;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews an order's goods: per goods item stars (4–5 good, 3 neutral, 1–2 bad) and a text, with
 * the shop's description, logistics and service stars (addComment); with append only a further
 * text per goods (appendComment); with view the order's reviews (getOrderComment).
 */
public class AddEvaluateActivity extends BaseActivity {

    private Order mOrder;
    private boolean mAppend;
    private boolean mView;
    private final List<View> mGoodsViews = new ArrayList<>();

    public static void start(Activity activity, Order order) {
        start(activity, order, false, false);
    }

    public static void start(Activity activity, Order order, boolean append) {
        start(activity, order, append, false);
    }

    public static void starter(Activity activity, Order order, boolean view) {
        start(activity, order, false, view);
    }

    private static void start(Activity activity, Order order, boolean append, boolean view) {
        Intent intent = new Intent(activity, AddEvaluateActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("append", append);
        intent.putExtra("view", view);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_evaluate_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        setSmartPadding(title);
        title.setLeftTextClickListener(this);
        mOrder = getIntent().getParcelableExtra("order");
        mAppend = getIntent().getBooleanExtra("append", false);
        mView = getIntent().getBooleanExtra("view", false);
        title.setTitleText(mView ? "查看评价" : mAppend ? "追加评价" : "发表评价");
        findViewById(R.id.shop_score_container).setVisibility(mAppend || mView ? View.GONE : View.VISIBLE);
        findViewById(R.id.next_step_btn).setVisibility(mView ? View.GONE : View.VISIBLE);
        findViewById(R.id.next_step_btn).setOnClickListener(v -> submit());
        if (!mView) {
            LinearLayout container = findViewById(R.id.goods_container);
            for (OrderGoods goods : mOrder.getOrder_goods()) {
                View item = LayoutInflater.from(this).inflate(R.layout.add_evaluate_goods_item, container, false);
                ((TextView) item.findViewById(R.id.tv_goods_name)).setText(goods.getGoods_name());
                item.findViewById(R.id.goods_score).setVisibility(mAppend ? View.GONE : View.VISIBLE);
                container.addView(item);
                mGoodsViews.add(item);
            }
        }
    }

    @Override
    protected void initData() {
        if (!mView) {
            return;
        }
        ApiClient.getEvaluateApi().getOrderComment(ApiClient.toMap(new String[][]{{"token", getToken()},
                {"order_id", mOrder.getId() + ""}}), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> page) {
                LinearLayout container = findViewById(R.id.goods_container);
                container.removeAllViews();
                for (EvaluateItem item : page.getData()) {
                    TextView text = new TextView(AddEvaluateActivity.this);
                    text.setPadding(24, 16, 24, 16);
                    text.setText(TextUtils.isEmpty(item.getAppend_comment()) ? item.getComment()
                            : item.getComment() + "\n追加：" + item.getAppend_comment());
                    container.addView(text);
                }
            }
        });
    }

    private void submit() {
        String[] info = new String[mGoodsViews.size()];
        for (int i = 0; i < info.length; i++) {
            View item = mGoodsViews.get(i);
            String comment = ((EditText) item.findViewById(R.id.input_text)).getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showToastError("请输入评价内容");
                return;
            }
            JsonObject one = new JsonObject();
            one.addProperty("goods_id", mOrder.getOrder_goods().get(i).getGoods_id());
            one.addProperty("comment", comment);
            one.addProperty("pic", "");
            int stars = Math.round(((RatingBar) item.findViewById(R.id.goods_score)).getRating());
            one.addProperty("goods_score", stars >= 4 ? 2 : stars == 3 ? 1 : 0);
            info[i] = one.toString();
        }
        ApiCallback<Void> done = new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("评价成功");
                EventBus.getDefault().postSticky(new UIEvent(2451));
                finish();
            }
        };
        showProgress();
        if (mAppend) {
            ApiClient.getEvaluateApi().appendComment(getToken(), mOrder.getId() + "", info, done);
        } else {
            ApiClient.getEvaluateApi().addComment(getToken(), mOrder.getId() + "", score(R.id.desc_score),
                    score(R.id.logistics_score), score(R.id.service_score), info, done);
        }
    }

    private String score(int id) {
        return String.valueOf(Math.round(((RatingBar) findViewById(id)).getRating()));
    }
}
