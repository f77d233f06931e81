/*
 * Shows goods categories as tabs over a pager, with a header bar, a search box and a button for
 * all categories. Creating the view pads the header below the status bar, builds the pager adapter
 * and then starts the category request. Only when that request succeeds are the adapter and tab
 * strip attached to the pager. The two click handlers open the search screen and the
 * all-categories screen.
 */
package com.telrinia.ui.fragment.tiaocai;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.google.android.material.tabs.TabLayout;
import com.telrinia.R;
import com.telrinia.base.BaseKtFragment;
import com.telrinia.base.CommonPagerAdapter;
import com.telrinia.bean.ClassifyBean;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.goods.AllCategoriesActivity;
import com.telrinia.ui.activity.goods.SearchCommonActivity;
import com.telrinia.util.StatusBarUtil;

import java.util.List;

public class TiaoCaiFragment extends BaseKtFragment {
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    private CommonPagerAdapter mAdapter;
    @Bind(R.id.search_layout)
    RelativeLayout search_layout;
    @Bind(R.id.img_more)
    ImageView img_more;

    /**
     * The Bundle is empty, so the fragment reads no arguments.
     */
    public static TiaoCaiFragment newInstance() {
        Bundle args = new Bundle();
        TiaoCaiFragment fragment = new TiaoCaiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        StatusBarUtil.Companion.setPaddingSmart(mContext, ll_head);
        // The adapter is built before initData runs, so the success callback never sees a null
        // mAdapter.
        mAdapter = new CommonPagerAdapter(getChildFragmentManager());
        initData();
        // Both listeners pass mContext, which the base fragment provides, to the target screen's
        // static start method.
        search_layout.setOnClickListener(v -> SearchCommonActivity.start(mContext));
        img_more.setOnClickListener(v -> AllCategoriesActivity.start(mContext));
    }

    @Override
    protected void initData() {
        ApiClient.getGoodsApi().getCategory(new ApiCallback<List<ClassifyBean.DataBean>>() {
            @Override
            public void onApiSuccess(List<ClassifyBean.DataBean> list) {

                for (int i = 0; i < list.size(); i++) {
                }
                // The adapter goes on only after the network reply, so the pager stays empty until
                // the categories arrive.
                mViewPager.setAdapter(mAdapter);
                // Linking after setAdapter makes the tabs take their titles from the adapter's
                // pages.
                mTabLayout.setupWithViewPager(mViewPager);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tiao_cai;
    }
}
