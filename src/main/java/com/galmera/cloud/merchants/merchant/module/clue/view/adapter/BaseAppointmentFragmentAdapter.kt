/*
 * Supplies a fixed list of fragments, with optional titles, to a ViewPager that keeps only page
 * state for off-screen pages.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * viewpager-adapter
 */
class BaseAppointmentFragmentAdapter(fm: FragmentManager, val mFragments: List<Fragment>?, val mTitles: Array<String>?) : FragmentStatePagerAdapter(fm) {
    /**
     * mFragments must be non-null, or getItem and getCount throw.
     */
    override fun getItem(position: Int): Fragment = mFragments!![position]
    override fun getCount(): Int = mFragments!!.size
    /**
     * A position with no title, or a null titles array, gets an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence? = if (mTitles != null && mTitles.size > position) mTitles[position] else ""
    /**
     * Returning POSITION_NONE makes the pager discard and recreate every page on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
