/*
 * Lists the reviews the current user has written, fetched with the user's token. Pull-to-refresh
 * and the list's load-more both set the page indicator's pull-refresh flag and call
 * getCommentList. getCommentList fills the indicator, creates the adapter on the first non-empty
 * response and tells the list whether more can load.
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.evaluate.EvaluateItem;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.GoodsEvaluateAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MineEvaluateActivity extends BaseActivity {

	/**
	 * This id comes from the picture library's R, unlike the other two, which come from the app's
	 * R.
	 */
	@Bind(com.luck.picture.lib.R.id.toolbar)
	CommonTitleBar mToolbar;
	@Bind(R.id.list_view)
	HomeLoadMoreListView mListView;
	@Bind(R.id.ptr_frame_layout)
	PtrClassicFrameLayout mPtrFrameLayout;

	private GoodsEvaluateAdapter mEvaluateAdapter;
	private PageIndicator<EvaluateItem> mPageIndicator = new PageIndicator<>();

	public static void start(Context context){
		Intent intent = new Intent(context, MineEvaluateActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_pull_to_refresh_activity_divider_8;
	}

	@Override
	protected void initUI() {
		setSmartPadding(mToolbar);
		mToolbar.setLeftTextClickListener(this);
		mToolbar.setTitleText("我的评价");

		mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mPageIndicator.setPullRefresh(true);
				getCommentList();
			}
		});

		mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPageIndicator.setPullRefresh(false);
				getCommentList();
			}
		});
	}

	@Override
	protected void initData() {
		getCommentList();
	}

	private void getCommentList() {
		ApiClient.getEvaluateApi().getCommentByUser(getToken(), new ApiCallback<Page<EvaluateItem>>() {
			@Override
			public void onApiSuccess(Page<EvaluateItem> page) {
				mPtrFrameLayout.refreshComplete();
				// Each response clears the indicator before adding, so after any call the
				// indicator holds only that response's items.
				mPageIndicator.clear();
				if (page == null || page.getTotal() == 0){
					// An empty or null response returns before the adapter or list state is
					// touched, after refreshComplete has already stopped the pull indicator.
					showErrorView("暂无评价");
					return;
				}

				mPageIndicator.add(page.getData());
				if (mEvaluateAdapter == null) {
					mEvaluateAdapter = new GoodsEvaluateAdapter(MineEvaluateActivity.this, mPageIndicator.getAll());
					mPageIndicator.bindAdapter(mListView, mEvaluateAdapter);
				} else {
					mEvaluateAdapter.notifyDataSetChanged();
				}

				// For example, a total of 12 with 12 items held marks the list finished; a total
				// of 12 with 10 held calls loadComplete, so load-more can fire again.
				if (page.getTotal() == mPageIndicator.getAll().size()) {
					mListView.hasNoMoreDatas();
				} else {
					mListView.loadComplete();
				}
			}
		});
	}

}
