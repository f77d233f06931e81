/*
 * Feeds a ViewPager from a prepared list of fragments and a matching list of tab titles, both
 * indexed by page position.
 */
package com.telrinia.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @description  fragment的ViewPager的适配器
*/
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    private List<String> mTitles;

    public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.mList = list;
        this.mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages. Titles are not checked, so the titles list
        // needs at least as many entries as there are fragments.
        return mList==null ? 0: mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
