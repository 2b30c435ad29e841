package com.td.framework.base.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fixed fragments, titled by [titles] (no title past its end). The pages load when the
 * pager marks them visible (setUserVisibleHint), so the adapter keeps that behaviour.
 */
open class BaseFragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager?,
    private val fragments: List<Fragment>,
    private val titles: Array<String> = arrayOf()
) : FragmentPagerAdapter(fm!!, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
