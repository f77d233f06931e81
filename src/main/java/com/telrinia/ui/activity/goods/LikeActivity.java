/*
 * Shows two LikeFragment pages, created with types 1 and 2 and given the titles passed to the
 * adapter, in a view pager with a tab layout attached to it.
 */
package com.telrinia.ui.activity.goods;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.androidkun.xtablayout.XTabLayout;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.base.CommonPagerAdapter;
import com.telrinia.ui.fragment.home.LikeFragment;
import com.telrinia.util.StatusBarUtil;

public class LikeActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    XTabLayout mTabLayout;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.ll_head)
    RelativeLayout ll_head;
    private CommonPagerAdapter mAdapter;

    @Override
    protected void initUI() {
        // Adjusts the header's padding for the status bar before the pages are set up.
        StatusBarUtil.Companion.setPaddingSmart(this , ll_head);

        mAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mAdapter.addData(LikeFragment.Companion.newInstance(1), "买过的");
        mAdapter.addData(LikeFragment.Companion.newInstance(2), "常看的");
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager comes after setAdapter, so the tabs are built from the adapter's two
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);

        // The header's left button closes the screen.
        findViewById(R.id.btn_left).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_like;
    }
}
