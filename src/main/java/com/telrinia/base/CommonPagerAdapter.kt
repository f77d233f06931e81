/*
 * A FragmentPagerAdapter backed by a list of fragments and an optional list of titles. Pages whose
 * fragment is still in the list are hidden and shown rather than destroyed. getItemPosition makes
 * every notifyDataSetChanged rebuild all pages. setNewData replaces both lists and notifies, while
 * addData appends without notifying. release and releaseWithoutNotify also remove every fragment
 * held by the FragmentManager.
 */
package com.telrinia.base

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 *
 *
 * 通用的 FragmentPagerAdapter
 *
 */
open class CommonPagerAdapter @JvmOverloads constructor(private val fm: FragmentManager) : FragmentPagerAdapter(fm) {

    //fragment集合
    private val fragmentList: MutableList<Fragment> by lazy { ArrayList<Fragment>() }

    //fragment标题
    private val titleList: MutableList<String> by lazy { ArrayList<String>() }

    override fun getItemPosition(`object`: Any): Int {
        // Each existing page counts as changed, so after notifyDataSetChanged the pager
        // instantiates pages again from the current list.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * When titles is left empty, getPageTitle falls back to super for every position.
     */
    fun setNewData(fragments: List<Fragment>, titles: List<String> = ArrayList()): CommonPagerAdapter {
        fragmentList.clear()
        fragmentList.addAll(fragments)

        titleList.clear()
        titleList.addAll(titles)

        notifyDataSetChanged()
        return this
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must do it for the pager to show the
     * new page.
     */
    fun addData(fragment: Fragment, title: String): CommonPagerAdapter {
        fragmentList.add(fragment)
        titleList.add(title)
        return this
    }

    //【强制】获取fragmentList
    fun getmFragments(): List<Fragment> {
        return fragmentList
    }

    //【强制】获取Tab的标题栏
    val fragmentTitles: Array<String>
        get() = if (titleList.size == 0) {
            emptyArray()
        } else titleList.toTypedArray()

    override fun getItemId(position: Int): Long {
        // The ID follows the fragment instance rather than its index, and FragmentPagerAdapter
        // uses it to tag and find the fragment.
        return getItem(position).hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles may be shorter than the fragments. With 3 fragments and 2 titles, position 2 gets
        // super's title.
        return if (position <= titleList.size - 1) titleList[position] else super.getPageTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // Fragments still in the list are only hidden, which keeps their state. Removed ones
            // are destroyed by super.
            if (fragmentList.contains(`object` as Fragment)) {
                fm.beginTransaction().hide(`object`).commitAllowingStateLoss()
            } else {
                super.destroyItem(container, position, `object`)
            }
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // This is the counterpart to the hide in destroyItem: a reused fragment that was hidden
        // becomes visible again.
        fm.beginTransaction().show(fragment).commitAllowingStateLoss()
        return fragment
    }

    //释放所有的 Fragment
    fun release() {
        if (fragmentList.size == 0) {
            return
        }
        releaseWithoutNotify()
        notifyDataSetChanged()
    }

    //释放所有的 Fragment，但不会刷新Item
    fun releaseWithoutNotify() {
        val ft = fm.beginTransaction()
        // Every fragment in the manager is detached and removed, not only this adapter's, and the
        // commit is synchronous so the removal completes before the local lists are cleared.
        for (item in fm.fragments) {
            ft.detach(item).remove(item)
        }
        fm.fragments.clear()
        ft.commitNowAllowingStateLoss()
        fragmentList.clear()
        titleList.clear()
    }

    fun clear() {
        // Unlike release, this empties only the local lists and leaves the fragments in the
        // FragmentManager.
        fragmentList.clear()
        titleList.clear()
        notifyDataSetChanged()
    }
}
