/*
 * Lists the user's feedback entries in a pull-to-refresh list that can also load more at the
 * bottom. Both gestures set the PageIndicator's refresh mode and call getFeedbackList, which sends
 * the page number and token to the API. The reply refills the indicator's entries and tells the
 * list whether more data remains. onRestart reloads, so the list is fetched again whenever the
 * activity comes back to the front.
 */
package com.telrinia.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.Feedback;
import com.telrinia.bean.base.Page;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.MyFeedbackAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyFeedbackActivity extends BaseActivity {
    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private MyFeedbackAdapter mFeedbackAdapter;
    /**
     * Owns the loaded entries and the page number sent to the API; the adapter is created with its
     * getAll list.
     */
    private PageIndicator<Feedback> mPageIndicator = new PageIndicator<>();
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFeedbackActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void initUI() {
        setSmartPadding(mToolbar);
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("我的反馈");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
               getFeedbackList();
            }
        });
        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getFeedbackList();
            }
        });
        mFeedbackAdapter = new MyFeedbackAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mFeedbackAdapter);
    }
    
    @Override
    protected void initData() {
        getFeedbackList();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }
    
    private void getFeedbackList() {

        ApiClient.getPublicApi().getFeedbackList(ApiClient.toMap(new String[][]{{"page", mPageIndicator.getPageNum()+""},{"token", getToken()}}), new ApiCallback<Page<Feedback>>() {
            @Override
            public void onApiSuccess(Page<Feedback> data) {
                
                // The refresh spinner is stopped first, so it ends even when the reply turns out
                // empty.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of zero shows the empty message and leaves the list
                // cleared.
                if(data ==null || data.getTotal()==0){
                    showErrorView("暂无反馈");
                    return;
                }
                
                mPageIndicator.add(data.getData());

                // Compares the server total with the entries held now. With total 10 and 10
                // returned, the footer reports no more; with total 25 and 10 returned, it stays
                // ready to load.
                if(data.getTotal()==mPageIndicator.getAll().size()){  //判断有无更多数据
                    mListView.hasNoMoreDatas();
                }else{
                    mListView.loadComplete();
                }
            }
        });
            
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }
}
