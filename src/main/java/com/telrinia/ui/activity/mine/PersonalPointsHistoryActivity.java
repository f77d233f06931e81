/*
 * Lists the point records of one ScoreType, page by page, with pull-to-refresh and load-more. Both
 * gestures set the PageIndicator's refresh flag and call initData, which requests page 1 on
 * refresh or the page after mPage otherwise. Each reply stores mPage, merges a leading day group
 * that matches the last held group, hands the rest to the indicator, and tells the list whether
 * more pages remain.
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.user.IntegralInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.enumerate.ScoreType;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.mine.PersonalPointsHistoryAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 积分历史
 */
public class PersonalPointsHistoryActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    private PageIndicator<IntegralInfo> mPageIndicator = new PageIndicator<>();
    private ScoreType mScoreType;
    private PersonalPointsHistoryAdapter mPointsHistoryAdapter;
    /**
     * The last page reply; null before the first reply, which makes initData ask for page 1.
     */
    private Page mPage;

    /**
     * initUI casts this extra back and calls methods on it, so callers must pass a non-null
     * ScoreType.
     */
    public static void start(Context context, ScoreType scoreType) {
        Intent intent = new Intent(context, PersonalPointsHistoryActivity.class);
        intent.putExtra("type", scoreType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_points_history_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        mScoreType =  (ScoreType)getIntent().getSerializableExtra("type");
        mTitle.setLeftTextClickListener(this);
        mTitle.setTitleText(mScoreType.getName());
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                initData();
            }
        });
        // The adapter gets the indicator's getAll() list, the same call that each reply reads and
        // then adds to.
        mPointsHistoryAdapter = new PersonalPointsHistoryAdapter(this, mPageIndicator.getAll(), mScoreType);
        mPageIndicator.bindAdapter(mListView, mPointsHistoryAdapter);
    }

    @Override
    protected void initData() {
        // Example: a refresh or the first load asks for "1"; after a reply with current_page 2,
        // load-more asks for "3".
        String page = mPageIndicator.isPullRefresh() || mPage == null ? "1" : String.valueOf(mPage.getCurrent_page() + 1);
        ApiClient.getIntegralApi().getIntegralList(ApiClient.toMap(new String[][]{
                new String[]{"token", getToken()},
                new String[]{"type", mScoreType.getValue()},
                new String[]{"page", page}
        }), new ApiCallback<Page<IntegralInfo>>() {
            @Override
            public void onApiSuccess(Page<IntegralInfo> page) {
                mPage = page;
                // The refresh header is ended on every successful reply, before the empty check.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null reply or a zero total shows the empty view and returns before the list
                // footer or adapter is touched.
                if (page == null || page.getTotal() == 0) {
                    showErrorView("暂无积分记录");
                    return;
                }
                List<IntegralInfo> datas = mPageIndicator.getAll();
                // 已加载记录的最后一组与新数据第一组日期相同时合并
                if (datas.size() >= 1) {
                    IntegralInfo oldIntegralInfo = datas.get(datas.size() - 1);
                    // 新数据的第一个时间
                    IntegralInfo newIntegralInfo = page.getData().get(0);
                    if (oldIntegralInfo.getDate().equals(newIntegralInfo.getDate())) {
                        oldIntegralInfo.getList().addAll(newIntegralInfo.getList());
                        // Example: if the held last group and the new first group share a date,
                        // the new entries join the old group and that group is dropped from the
                        // page data, so the date appears once.
                        page.getData().remove(0);
                    }
                }
                mPageIndicator.add(page.getData());
                // An equal current and last page means there is no more to load; otherwise the
                // footer is reset for the next load-more.
                if (page.getCurrent_page() == page.getLast_page()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }
                mPointsHistoryAdapter.notifyDataSetChanged();
            }
        });
    }
}
