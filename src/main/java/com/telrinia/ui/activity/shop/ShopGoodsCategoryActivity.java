/*
 * Shows a shop's goods categories in a pull-to-refresh list and opens search results filtered by
 * the chosen category. start passes the shop id as the "shop_id" extra. initUI reads that id back
 * and wires the title bar, the refresh handler, a header row and row clicks. initData fetches the
 * categories, and each pull runs it again. The fetched list is kept in mGoodsCategories so a row
 * click can map its position back to a category id, while the header row opens results for the
 * shop with category id 0.
 */
package com.telrinia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.GoodsCategory;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.goods.SearchResultActivity;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import retrofit.RetrofitError;

public class ShopGoodsCategoryActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Comes from the "shop_id" extra and is 0 when the extra is missing; it is sent unchanged to
     * the category request and to every search launch.
     */
    private int mShopId;
    /**
     * Null until the first successful fetch; row clicks index into it, so it must stay the same
     * list the current adapter shows.
     */
    private List<GoodsCategory> mGoodsCategories;

    public static void start(Context ctx, int shopId) {
        Intent intent = new Intent(ctx, ShopGoodsCategoryActivity.class);
        intent.putExtra("shop_id", shopId);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_goods_catefgory_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mToolbar);
        mShopId = getIntent().getIntExtra("shop_id", 0);
        mToolbar.setLeftTextClickListener(this);
        // A pull calls initData again, and each of its callbacks ends the refresh animation.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                                          @Override
                                          public void onRefreshBegin(PtrFrameLayout frame) {
                                              initData();
                                          }
                                      }
        );
        // Inflated without a parent, so it gets its own click listener rather than going through
        // the list's item listener.
        View headerView = LayoutInflater.from(this).inflate(R.layout.goods_category_all_item, null);
        mListView.addHeaderView(headerView);
        headerView.setOnClickListener(v -> SearchResultActivity.Companion.start(ShopGoodsCategoryActivity.this, mShopId, 0));

        // position 0 is the header view, so categories are offset by one
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // E.g. tapping the second category row arrives as position 2 and opens
            // mGoodsCategories index 1.
            SearchResultActivity.Companion.start(ShopGoodsCategoryActivity.this, mShopId, mGoodsCategories.get(position - 1).getId());
        });
    }

    @Override
    protected void initData() {
        // Each success replaces both the list and the adapter; the refresh indicator is completed
        // on every reply and on a failed request.
        ApiClient.getShopApi().getShopCategoryList(mShopId, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                // Stored before the adapter is built so row clicks resolve ids from this same
                // reply.
                mGoodsCategories = data;
                mPtrFrameLayout.refreshComplete();
                // Each row binds only the category name into item_title.
                mListView.setAdapter(new CommonListviewAdapter<GoodsCategory>(ShopGoodsCategoryActivity.this, data, R.layout.goods_category_item) {
                    @Override
                    public void convert(ViewHolder holder, GoodsCategory category, int position) {
                        holder.setText(R.id.item_title, category.getName());
                    }
                });
            }

            @Override
            public void onApiError(Result result) {
                mPtrFrameLayout.refreshComplete();
                // super runs the base callback's error handling after the indicator is released.
                super.onApiError(result);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mPtrFrameLayout.refreshComplete();
                super.failure(retrofitError);
            }
        });
    }
}
