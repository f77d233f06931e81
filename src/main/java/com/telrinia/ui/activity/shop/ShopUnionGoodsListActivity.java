/*
 * Lists the seller's union goods in a paged pull-to-refresh list and adds new ones through a goods
 * picker and a dialog. Pull-to-refresh and load-more both set the refresh flag on mPageIndicator
 * and call initData. initData asks for page getPageNum() with is_shop=1 and puts the rows into the
 * indicator. The 添加 button opens the picker, whose result reaches onActivityResult and opens the
 * add dialog. A successful add reloads the list as a refresh.
 */
package com.telrinia.ui.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.shop.ShopUnionGoodsAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The seller's own group-buy ("联盟") goods, swiped to delete; 添加 picks one of the shop's goods
 * (ShopChooseGoodsActivity, request REQUEST_CODE_SELECT_GOODS) and puts it in the union with a price, a group size and
 * a number of days.
 */
public class ShopUnionGoodsListActivity extends BaseActivity {

    /**
     * Keeps the paging state and the rows; the adapter is built on getAll(), and the list view is
     * bound to both through bindAdapter.
     */
    private final PageIndicator<UnionGoods> mPageIndicator = new PageIndicator<>();
    private ShopUnionGoodsAdapter mAdapter;
    private HomeLoadMoreListView mListView;
    private PtrClassicFrameLayout mPtrFrameLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopUnionGoodsListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_1;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.toolbar);
        setSmartPadding(title);
        title.setTitleText("我的联盟商品");
        title.setLeftTextClickListener(v -> finish());
        title.setRefreshText("添加");
        title.setRefreshClickListener(v -> ShopChooseGoodsActivity.start(this));
        mPtrFrameLayout = findViewById(R.id.ptr_frame_layout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag is the only difference between a pull-to-refresh and a
                // load-more; both then go through the same initData.
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });
        mListView = findViewById(R.id.list_view);
        mListView.setLoadMoreListener(() -> {
            mPageIndicator.setPullRefresh(false);
            initData();
        });
        mAdapter = new ShopUnionGoodsAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mAdapter);
    }

    @Override
    protected void initData() {
        ApiClient.getUnionApi().getGoodsList(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"is_shop", "1"},
                {"page", mPageIndicator.getPageNum() + ""}
        }), new ApiCallback<Page<UnionGoods>>() {
            @Override
            public void onApiSuccess(Page<UnionGoods> page) {
                // Ends the pull-to-refresh animation after either kind of load.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                mPageIndicator.add(page.getData());
                // Once the current page reaches the last one, e.g. page 3 of 3, load-more is
                // switched off; otherwise it is re-armed for the next page.
                if (page.getCurrent_page() >= page.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a goods picked with RESULT_OK opens the dialog; a cancelled pick does nothing.
        if (requestCode == ParamKey.REQUEST_CODE_SELECT_GOODS && resultCode == RESULT_OK) {
            showAddDialog((GoodsInfo) data.getSerializableExtra("data"));
        }
    }

    private void showAddDialog(GoodsInfo goods) {
        // The layout is inflated with no parent, so its size comes from the params passed to
        // setContentView below.
        Dialog dialog = new Dialog(this, R.style.comment_dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_union_goods, null);
        ((TextView) view.findViewById(R.id.union_goods_name)).setText(goods.getGoods_name() + "  原价￥" + goods.getPrice());
        EditText price = view.findViewById(R.id.et_union_price);
        EditText num = view.findViewById(R.id.et_union_num);
        EditText days = view.findViewById(R.id.et_union_days);
        view.findViewById(R.id.dialog_negative).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.dialog_positive).setOnClickListener(v -> {
            // All three fields must be filled; the values are sent as typed, trimmed, with no
            // numeric check in this code.
            if (TextUtils.isEmpty(price.getText()) || TextUtils.isEmpty(num.getText()) || TextUtils.isEmpty(days.getText())) {
                showToastError("请填写联盟价、开团件数和活动天数");
                return;
            }
            ApiClient.getUnionApi().addGoods(ApiClient.toMap(new String[][]{
                    {"token", getToken()},
                    {"goods_id", goods.getId() + ""},
                    {"price", price.getText().toString().trim()},
                    {"num", num.getText().toString().trim()},
                    {"days", days.getText().toString().trim()}
            }), new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    showToastSuccess("添加成功");
                    dialog.dismiss();
                    // After an add the list is reloaded as a refresh so the new goods appears.
                    mPageIndicator.setPullRefresh(true);
                    initData();
                }
            });
        });
        // MATCH_PARENT width stretches the dialog across the window; its height follows the
        // content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}
