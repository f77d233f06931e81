/*
 * Builds one editable row per spec and posts all the typed prices to the server in a single
 * request. initUI reads the goods and the optional spec list from the intent and creates the rows.
 * It adds each input field to mPrices in the same order as mSpecs, so submit pairs field i with
 * spec i. submit is wired to the title bar's right button and returns RESULT_OK only after the
 * server call succeeds.
 */
package com.telrinia.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.GoodsSpecInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the group-buy ("联盟") price of each spec of one of the seller's goods (request REQUEST_SET_UNION_SPEC_PRICE): one
 * row per spec with its price and an input for the union price, saved on the server; RESULT_OK
 * once saved.
 */
public class SetUnionSpecPriceActivity extends BaseActivity {

    private GoodsInfo mGoodsInfo;
    private List<GoodsSpecInfo> mSpecs;
    /**
     * Input fields in the order of mSpecs; submit reads index i of both lists, so the two must
     * keep the same length and order.
     */
    private final List<EditText> mPrices = new ArrayList<>();

    /**
     * @param specs the specs to price; null prices every spec of the goods.
     */
    public static void start(Activity activity, GoodsInfo goodsInfo, ArrayList<GoodsSpecInfo> specs) {
        Intent intent = new Intent(activity, SetUnionSpecPriceActivity.class);
        intent.putExtra("goods", goodsInfo);
        intent.putExtra("specs", specs);
        activity.startActivityForResult(intent, ParamKey.REQUEST_SET_UNION_SPEC_PRICE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_union_spec_price_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initUI() {
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goods");
        // The spec list travels as an ArrayList extra, which is Serializable, so it is read back
        // with an unchecked cast.
        mSpecs = (List<GoodsSpecInfo>) getIntent().getSerializableExtra("specs");
        // With no spec list in the intent the screen falls back to the goods' own spec_info, so
        // the goods must carry its specs in that case.
        if (mSpecs == null) {
            mSpecs = mGoodsInfo.getSpec_info();
        }
        CommonTitleBar title = findViewById(R.id.toolbar);
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
        title.setRefreshClickListener(v -> submit());
        LinearLayout container = findViewById(R.id.spec_container);
        // 16dp in pixels: at density 2.0 this is 32px, giving rows 32px of side padding and 16px
        // top and bottom.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (GoodsSpecInfo spec : mSpecs) {
            LinearLayout row = new LinearLayout(this);
            row.setBackgroundColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            TextView name = new TextView(this);
            name.setText(BaseUtils.getGoodsSpecValue(spec.getSpec1_value(), spec.getSpec2_value()) + "  ￥" + spec.getPrice());
            // Width 0 with weight 1 on both the label and the input splits each row into two equal
            // halves.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            EditText union = new EditText(this);
            union.setHint("联盟价");
            union.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The saved union price is filled in, so editing starts from the current value.
            union.setText(spec.getUnion_price());
            row.addView(union, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            container.addView(row);
            mPrices.add(union);
        }
    }

    private void submit() {
        JsonArray prices = new JsonArray();
        for (int i = 0; i < mSpecs.size(); i++) {
            String price = mPrices.get(i).getText().toString().trim();
            // One empty field stops the whole save with a toast and nothing is sent, so the server
            // never receives a partial list.
            if (TextUtils.isEmpty(price)) {
                showToastError("请输入联盟价");
                return;
            }
            // Each entry pairs a spec id with the typed price as text, e.g. spec 12 with "9.90"
            // gives {"id":12,"union_price":"9.90"}; the whole array goes as one JSON string in
            // spec_price.
            JsonObject row = new JsonObject();
            row.addProperty("id", mSpecs.get(i).getId());
            row.addProperty("union_price", price);
            prices.add(row);
        }
        ApiClient.getUnionApi().setSpecPrice(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"goods_id", mGoodsInfo.getId() + ""},
                {"spec_price", prices.toString()}
        }), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                // Reached only on success, so the caller sees RESULT_OK only when the prices were
                // saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
