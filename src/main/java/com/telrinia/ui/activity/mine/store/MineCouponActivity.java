/*
 * Lists coupons page by page in a load-more list and, in select mode, lets a buyer pick one for an
 * order. The "is_select" extra chooses the request: getUserCoupon in select mode, getShopCoupon
 * otherwise. It also decides whether the "不使用" button and row taps are wired. initData loads the
 * first page, and scrolling to the end fetches again through the same getCouponList. A picked
 * coupon is checked against its expiry and its minimum amount before it is returned.
 */
package com.telrinia.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.coupon.CouponInfo;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.shop.MineCouponListAdapter;
import com.telrinia.util.PageIndicator;

import java.util.Map;

import retrofit.RetrofitError;

/**
 * Coupons. Without select mode it lists the coupons a shop issues (the seller's own shop). In
 * select mode it lists the user's coupons of one shop for an order; a tapped usable coupon goes
 * back as extra "data", and "不使用" returns no coupon.
 */
public class MineCouponActivity extends BaseActivity {

    private int mShopId;
    private boolean mIsSelect;
    private double mOrderTotal;
    private HomeLoadMoreListView mListView;
    private final PageIndicator<CouponInfo> mPageIndicator = new PageIndicator<>();
    private MineCouponListAdapter mAdapter;

    public static void start(Activity activity, int shopId, boolean isSelect) {
        activity.startActivity(intent(activity, shopId, isSelect));
    }

    /**
     * Picks a coupon for an order of this shop; the result comes back with request code
     * ParamKey.REQUEST_GET_SHOP_COUPON.
     */
    public static void start(Activity activity, int shopId, boolean isSelect, Double orderTotal) {
        // A null order total is sent as 0, so choose then refuses any coupon with a positive
        // minimum amount.
        Intent intent = intent(activity, shopId, isSelect);
        intent.putExtra("total", orderTotal == null ? 0d : orderTotal);
        activity.startActivityForResult(intent, ParamKey.REQUEST_GET_SHOP_COUPON);
    }

    private static Intent intent(Activity activity, int shopId, boolean isSelect) {
        Intent intent = new Intent(activity, MineCouponActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("is_select", isSelect);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        // Missing extras fall back to shop 0, list mode and an order total of 0.
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mIsSelect = getIntent().getBooleanExtra("is_select", false);
        mOrderTotal = getIntent().getDoubleExtra("total", 0);
        setToolbar(mIsSelect ? "选择优惠券" : "我的优惠券", true);

        mListView = findViewById(R.id.list_view);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new MineCouponListAdapter(this, mPageIndicator.getAll(), mIsSelect);
        mPageIndicator.bindAdapter(mListView, mAdapter);
        mListView.setLoadMoreListener(() -> {
            mPageIndicator.setPullRefresh(false);
            getCouponList();
        });

        if (mIsSelect) {
            toolbar_right.setVisibility(View.VISIBLE);
            toolbar_right.setText("不使用");
            toolbar_right.setOnClickListener(v -> {
                // RESULT_OK with no "data" extra tells the caller to apply no coupon, as distinct
                // from the RESULT_CANCELED the caller gets when the user backs out.
                setResult(RESULT_OK, new Intent());
                finish();
            });
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                // Any row whose item is not a CouponInfo is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof CouponInfo) {
                    choose((CouponInfo) item);
                }
            });
        }
    }

    @Override
    protected void initData() {
        mPageIndicator.setPullRefresh(true);
        getCouponList();
    }

    private void getCouponList() {
        // The page number comes from the page indicator, so each call asks for whatever page the
        // indicator currently points at.
        Map<String, String> params = ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"page", String.valueOf(mPageIndicator.getPageNum())},
                {"shop_id", String.valueOf(mShopId)},
        });
        ApiCallback<Page<CouponInfo>> callback = new ApiCallback<Page<CouponInfo>>() {
            @Override
            public void onApiSuccess(Page<CouponInfo> page) {
                mPageIndicator.clear();
                if (page != null) {
                    mPageIndicator.add(page.getData());
                }
                // Stops load-more when the server sent nothing or the loaded count reaches the
                // reported total. For example, 20 coupons loaded of a total of 20 ends paging,
                // while 20 of 35 lets it continue.
                if (page == null || mPageIndicator.getAll().size() >= page.getTotal()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Lets a later scroll ask for the page again.
                mListView.loadComplete();
            }
        };
        // Select mode asks for the user's own coupons of this shop, and list mode asks for the
        // coupons the shop issues; both use the same parameters and callback.
        if (mIsSelect) {
            ApiClient.getCouponApi().getUserCoupon(params, callback);
        } else {
            ApiClient.getCouponApi().getShopCoupon(params, callback);
        }
    }

    private void choose(CouponInfo couponInfo) {
        // Times are in seconds.
        if (couponInfo.getExpire_time() <= System.currentTimeMillis() / 1000) {
            showToastError("优惠券已过期");
            return;
        }
        String minMoney = couponInfo.getMin_money();
        // An empty minimum means there is no threshold. Otherwise the minimum is compared with the
        // order total: a minimum of "100" against a total of 80 is refused, while 100 against 100
        // passes.
        if (!TextUtils.isEmpty(minMoney) && Double.parseDouble(minMoney) > mOrderTotal) {
            showToastError("未满足优惠券使用条件");
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", couponInfo);
        setResult(RESULT_OK, data);
        finish();
    }
}
