/*
 * Builds one tab per adapter item and keeps the TabLayout and ViewPager2 selection in sync in both
 * directions. attach reads the item count once, so it must run after the adapter is set, and later
 * count changes add no tabs. onScrollInterface is told of every page selection, including those
 * started by a tab tap.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import androidx.viewpager2.widget.ViewPager2
import com.td.framework.ui.tablayout.TabLayout

/**
 * Links a TabLayout to a ViewPager2: one tab per page (named by the strategy), a tab tap turns
 * the page, a page turn selects the tab and tells onScrollInterface.
 */
class TabLayoutMediator(private val tabLayout: TabLayout,
                        private val viewPager: ViewPager2,
                        private val tabConfigurationStrategy: TabConfigurationStrategy) {

    var onScrollInterface: ScrollInterface? = null

    interface TabConfigurationStrategy {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    }

    interface ScrollInterface {
        fun onPageScroll(position: Int)
    }

    fun attach() {
        tabLayout.removeAllTabs()
        // With no adapter there are zero tabs, but both listeners are still registered.
        val count = viewPager.adapter?.itemCount ?: 0
        for (i in 0 until count) {
            val tab = tabLayout.newTab()
            tabConfigurationStrategy.onConfigureTab(tab, i)
            // Only the tab at currentItem is added selected; currentItem 2 of 4 marks the third
            // tab.
            tabLayout.addTab(tab, i == viewPager.currentItem)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The position check stops a tab selection caused by a swipe from moving the pager
                // again.
                if (viewPager.currentItem != tab.position) viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Likewise, this skips reselecting a tab that the pager change came from.
                if (tabLayout.selectedTabPosition != position) tabLayout.getTabAt(position)?.select()
                onScrollInterface?.onPageScroll(position)
            }
        })
    }
}
