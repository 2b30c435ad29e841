package com.td.framework.base.listener

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener whose callbacks do nothing unless overridden.
 */
open class BaseViewPagerOnPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
