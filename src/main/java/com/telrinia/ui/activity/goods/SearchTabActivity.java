/*
 * Screen that shows one search-result tab per name passed in the launch intent. start() packs the
 * names as the "list" extra; initUI reads them back, builds a SearchTabFragment page titled with
 * each usable name, then hooks the pager to the tab strip.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.google.android.material.tabs.TabLayout;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.base.CommonPagerAdapter;
import com.telrinia.ui.fragment.home.SearchTabFragment;

import java.util.ArrayList;

public class SearchTabActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    private CommonPagerAdapter mAdapter;

    public static void start(Context context, ArrayList<String> list) {
        Intent intent = new Intent(context, SearchTabActivity.class);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("搜索结果", true);

        mAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        // This is null if the activity was launched without the "list" extra, and size() would
        // then throw; start() always sets the extra.
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i);
            // Blank names and the 未识别到 entry get no tab, so a list of two names where one is empty
            // yields a single tab.
            if (!TextUtils.isEmpty(name) && !name.equals("未识别到")) {
                mAdapter.addData(SearchTabFragment.Companion.newInstance(name), name);
            }
        }

        // The adapter is set before setupWithViewPager so the tabs are created from its pages and
        // titles.
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_tab;
    }
}
