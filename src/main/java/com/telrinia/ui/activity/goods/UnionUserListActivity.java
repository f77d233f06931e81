/*
 * Lists the users who have joined one union goods item, in a pull-to-refresh list. start passes
 * the goods as the Parcelable extra "data", and initUI reads it before any request. Pull-down,
 * load-more and the first load all fetch that goods' details again. On a non-null reply its
 * user_order_list is put into the indicator as one page, and load-more is then stopped.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.goods.UnionUserListAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class UnionUserListActivity extends BaseActivity {

    /**
     * The title bar id is taken from the picture library's R, the same id the binder uses.
     */
    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar mTitleBar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private UnionUserListAdapter mUserListAdapter;
    private UnionGoods mUnionGoods;
    private PageIndicator<UnionGoods.UnionUser> mPageIndicator = new PageIndicator<>();

    /**
     * The extra key "data" must match the one read in initUI.
     */
    public static void start(Context context, UnionGoods unionGoods) {
        Intent starter = new Intent(context, UnionUserListActivity.class);
        starter.putExtra("data",unionGoods);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_1;
    }

    @Override
    protected void initUI() {
        // Requires the extra set by start, because getUnionUserList reads the goods id from it.
        mUnionGoods = getIntent().getParcelableExtra("data");
        mTitleBar.setLeftTextClickListener(this);
        mTitleBar.setTitleText("已加入联盟");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getUnionUserList();
            }
        });
        // Load-more only switches the indicator's mode; the request is the same single fetch as a
        // refresh.
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getUnionUserList();
            }
        });
        mUserListAdapter = new UnionUserListAdapter(this, mPageIndicator.getAll(),R.layout.union_user_list_item);
        mPageIndicator.bindAdapter(mListView, mUserListAdapter);
    }

    @Override
    protected void initData() {
        getUnionUserList();
    }

    private void getUnionUserList() {
        // The token is sent only when logged in, otherwise as an empty string.
        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                {"goods_id", mUnionGoods.getId() + ""},
                {"token",BaseApp.isLogin() ? getToken():""},
        }), new ApiCallback<UnionGoods>() {
            @Override
            public void onApiSuccess(UnionGoods unionGoods) {
                // The spinner stops before the finishing and null checks, so it ends even when the
                // reply is ignored.
                mPtrFrameLayout.refreshComplete();
                if (isFinishing() || unionGoods == null) return;
                mPageIndicator.clear();
                mPageIndicator.add(unionGoods.getUser_order_list());
                // The user list arrives whole in one reply, so load-more is closed after every
                // update.
                mListView.hasNoMoreDatas();
                mUserListAdapter.notifyDataSetChanged();
            }
        });
    }
}
