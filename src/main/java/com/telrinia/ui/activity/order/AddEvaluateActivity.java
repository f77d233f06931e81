/*
 * Collects a review for each goods of an order, or in view mode shows the reviews already made. In
 * the writing modes initUI inflates one row per order goods and stores its view and picture list
 * at the same index in mGoodsViews and mPictures. send later pairs index i with
 * mOrder.getOrder_goods().get(i). submit checks that every row has text and uploads all rows'
 * pictures in one batch. send then cuts the returned URLs back into rows by each row's picture
 * count. In view mode no rows are built, and initData fills the container from the fetched reviews
 * instead.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.EvaluateType;
import com.telrinia.event.UIEvent;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.adapter.ViewEvaluateAdapter;
import com.telrinia.ui.adapter.order.PickerImageGridAdapter;
import com.telrinia.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Reviews an order's goods in the rows of the read-only review (view_evaluate_item_layout): per
 * goods 好评/中评/差评, a text, pictures (uploaded first, as feedback does) and 匿名, with the shop's
 * description, logistics and service stars (addComment); with append only a further text and
 * pictures per goods (appendComment); with view the order's reviews through ViewEvaluateAdapter
 * (getOrderComment).
 */
public class AddEvaluateActivity extends BaseActivity {

    private Order mOrder;
    private boolean mAppend;
    private boolean mView;
    /**
     * Kept parallel with mPictures: entry i of each belongs to the i-th order goods, and submit,
     * send and onActivityResult all rely on that match.
     */
    private final List<View> mGoodsViews = new ArrayList<>();
    private final List<ArrayList<String>> mPictures = new ArrayList<>();
    /** The row whose pictures the picker (request REQUEST_IMAGE) was opened for. */
    private int mPickingRow;

    /**
     * A first review, with append and view both false, so the shop star ratings are shown and
     * sent.
     */
    public static void start(Activity activity, Order order) {
        start(activity, order, false, false);
    }

    public static void start(Activity activity, Order order, boolean append) {
        start(activity, order, append, false);
    }

    /**
     * With view true the screen only displays; append is forced false.
     */
    public static void starter(Activity activity, Order order, boolean view) {
        start(activity, order, false, view);
    }

    /**
     * Every public entry point ends here; initUI reads the "order", "append" and "view" extras
     * back.
     */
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
        // View is tested before append, so view wins if both flags were ever set.
        title.setTitleText(mView ? "查看评价" : mAppend ? "追加评价" : "发表评价");
        // The shop stars only take part in a first review; send reads them only when not
        // appending.
        findViewById(R.id.shop_score_container).setVisibility(mAppend || mView ? View.GONE : View.VISIBLE);
        findViewById(R.id.next_step_btn).setVisibility(mView ? View.GONE : View.VISIBLE);
        findViewById(R.id.next_step_btn).setOnClickListener(v -> submit());
        if (!mView) {
            LinearLayout container = findViewById(R.id.goods_container);
            for (OrderGoods goods : mOrder.getOrder_goods()) {
                View item = LayoutInflater.from(this).inflate(R.layout.view_evaluate_item_layout, container, false);
                BaseUtils.glide(goods.getGoods_img(), item.findViewById(R.id.product_img));
                ((RadioGroup) item.findViewById(R.id.radio_group)).check(R.id.high_opinion);
                item.findViewById(R.id.radio_group).setVisibility(mAppend ? View.GONE : View.VISIBLE);
                item.findViewById(R.id.is_anonymous).setVisibility(mAppend ? View.GONE : View.VISIBLE);
                item.findViewById(R.id.append_layout).setVisibility(View.GONE);
                // Taken before this row's list is added, so it equals the row's index in
                // mPictures; the third goods gets row 2.
                int row = mPictures.size();
                ArrayList<String> pictures = new ArrayList<>();
                GridView grid = item.findViewById(R.id.grid_view);
                // A row holds at most nine pictures.
                grid.setAdapter(new PickerImageGridAdapter(this, pictures, 9));
                // The cell after the pictures opens the picker for the slots left.
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    if (position == pictures.size()) {
                        mPickingRow = row;
                        // With 4 pictures already in the row, the picker is asked for up to 5.
                        // mPickingRow tells onActivityResult which row to extend.
                        BaseUtils.selectPicture(this, 9 - pictures.size(), pictures);
                    }
                });
                container.addView(item);
                mGoodsViews.add(item);
                mPictures.add(pictures);
            }
        }
    }

    @Override
    protected void initData() {
        // The writing modes build their rows in initUI and need nothing from the server.
        if (!mView) {
            return;
        }
        ApiClient.getEvaluateApi().getOrderComment(ApiClient.toMap(new String[][]{{"token", getToken()},
                {"order_id", mOrder.getId() + ""}}), new ApiCallback<Page<EvaluateItem>>() {
            @Override
            public void onApiSuccess(Page<EvaluateItem> page) {
                LinearLayout container = findViewById(R.id.goods_container);
                // Clears the container because the fetched reviews replace whatever it holds.
                container.removeAllViews();
                ViewEvaluateAdapter adapter = new ViewEvaluateAdapter(AddEvaluateActivity.this, page.getData());
                // The adapter serves only as a view factory; with a null convertView, each call
                // yields a fresh view added straight to the LinearLayout.
                for (int i = 0; i < adapter.getCount(); i++) {
                    container.addView(adapter.getView(i, null, container));
                }
            }
        });
    }

    private void submit() {
        List<String> pictures = new ArrayList<>();
        // A single empty text stops the whole submit before anything is uploaded, so either all
        // rows are sent or none.
        for (int i = 0; i < mGoodsViews.size(); i++) {
            if (TextUtils.isEmpty(comment(i))) {
                showToastError("请输入评价内容");
                return;
            }
            // Flattened in row order so that the uploaded URLs come back in the same order send
            // expects.
            pictures.addAll(mPictures.get(i));
        }
        showProgress();
        // With no pictures at all, the upload is skipped and every row's subList in send is empty.
        if (pictures.isEmpty()) {
            send(pictures);
            return;
        }
        UploadFileApi.uploadImage(pictures, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastError("上传失败了，请重新上传！");
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> urls = UploadFileApi.getUploadResponse(response);
                // Only a full set goes on: send slices by per-row counts, so a shorter list would
                // make subList run past its end.
                if (urls.size() == pictures.size()) {
                    send(urls);
                } else {
                    showToastError("上传失败了，请重新上传！");
                }
            }
        });
    }

    private String comment(int row) {
        // Trimmed, so text made only of spaces counts as empty in submit.
        return ((EditText) mGoodsViews.get(row).findViewById(R.id.eva_desc)).getText().toString().trim();
    }

    /** Sends the reviews; urls are the uploaded pictures of all rows, in row order. */
    private void send(List<String> urls) {
        String[] info = new String[mGoodsViews.size()];
        int next = 0;
        for (int i = 0; i < info.length; i++) {
            View item = mGoodsViews.get(i);
            JsonObject one = new JsonObject();
            one.addProperty("goods_id", mOrder.getOrder_goods().get(i).getGoods_id());
            one.addProperty("comment", comment(i));
            int count = mPictures.get(i).size();
            // next is read before the += runs, so each row takes its own slice. With counts 2, 0
            // and 3, the rows get [0,2), [2,2) and [2,5).
            one.addProperty("pic", ApiClient.formatListParams(urls.subList(next, next += count)));
            int checked = ((RadioGroup) item.findViewById(R.id.radio_group)).getCheckedRadioButtonId();
            // Rows start checked on high_opinion in initUI, so an append, where the group is
            // hidden, always sends HIGH. Any id other than the high and middle buttons maps to
            // LOW.
            one.addProperty("goods_score", (checked == R.id.high_opinion ? EvaluateType.HIGH
                    : checked == R.id.middle_opinion ? EvaluateType.MIDDLE : EvaluateType.LOW).getValue());
            one.addProperty("is_anonymous", ((CheckBox) item.findViewById(R.id.is_anonymous)).isChecked() ? 1 : 0);
            info[i] = one.toString();
        }
        ApiCallback<Void> done = new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("评价成功");
                // Posted sticky so that a list screen subscribing after this one finishes still
                // receives it.
                EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_EVALUETE));
                finish();
            }
        };
        // An append sends only the per-goods info, with no shop stars.
        if (mAppend) {
            ApiClient.getEvaluateApi().appendComment(getToken(), mOrder.getId() + "", info, done);
        } else {
            ApiClient.getEvaluateApi().addComment(getToken(), mOrder.getId() + "", score(R.id.desc_score),
                    score(R.id.logistics_score), score(R.id.service_score), info, done);
        }
    }

    private String score(int id) {
        // Rounds the star rating to a whole number: 3.5 becomes 4 and 2.4 becomes 2.
        return String.valueOf(Math.round(((RatingBar) findViewById(id)).getRating()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request leaves the rows untouched.
        if (resultCode == RESULT_OK && requestCode == ParamKey.REQUEST_IMAGE) {
            // Extends the same list object the row's grid adapter was built with, so notifying
            // that adapter is enough to show the new pictures.
            mPictures.get(mPickingRow).addAll(BaseUtils.getImagePath(data));
            ((PickerImageGridAdapter) ((GridView) mGoodsViews.get(mPickingRow).findViewById(R.id.grid_view)).getAdapter())
                    .notifyDataSetChanged();
        }
    }
}
