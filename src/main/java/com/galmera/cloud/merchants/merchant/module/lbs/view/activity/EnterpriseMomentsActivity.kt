/*
 * Builds a two-tab screen where a custom tab layout and a ViewPager with two fragments keep each
 * other in step. Each tab's custom view is a TextView, restyled on selection. Tapping a tab moves
 * the pager, and swiping the pager selects the matching tab. An intent extra can open the screen
 * on the second tab, and two header images open other screens by route path.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.fragment.EnterpriseFollowListFragment
import com.galmera.cloud.merchants.merchant.module.lbs.view.fragment.EnterpriseMomentsListFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.ui.tab.PowerCommonTabLayout
import kotlinx.android.synthetic.main.activity_enterprise_moments.*

class EnterpriseMomentsActivity : TDBaseActivity() {

    // The order of these titles must match the fragment list in initData, because a tab's position
    // is used directly as the pager page index.
    private val mTitles = arrayListOf("全部动态", "关注列表")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The synthetic view properties such as mTabLayout and mViewPager resolve against this
        // layout, so it must be set before initData runs.
        setContentView(R.layout.activity_enterprise_moments)

        initData()
        initEvent()
    }

    private fun initData() {

        for ((i, s) in mTitles.withIndex()) {
            mTabLayout.newTab()
                .also {
                    it.setCustomView(R.layout.item_simple_text_tab)
                    (it.customView as? TextView)?.also { tv ->
                        tv.text = s

                        // The first tab is drawn in the selected style (16sp, highlight color) and
                        // the rest in the unselected style (14sp, muted color); these values must
                        // stay the same as the ones in the selection listener below.
                        if (i == 0) {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                            tv.setTextColor(0xFF0081FF.toInt())
                        } else {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            tv.setTextColor(0xFFA5A8B7.toInt())
                        }
                    }
                }
                .run(mTabLayout::addTab)
        }

        // Selecting a tab enlarges and recolors its text and animates the pager to the same index;
        // the pager listener below selects the tab back, so taps and swipes both leave the two
        // views in step.
        mTabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.also { tv ->
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tv.setTextColor(0xFF0081FF.toInt())
                }

                mViewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.also { tv ->
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tv.setTextColor(0xFFA5A8B7.toInt())
                }
            }

            // Reselecting the current tab is ignored, so its style and page stay as they are.
            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {

            }
        })

        // Both fragments are created once and held here; getItem returns these same instances
        // rather than building new ones.
        val list = arrayListOf<Fragment>(
            EnterpriseMomentsListFragment.newInstance(),
            EnterpriseFollowListFragment.newInstance()
        )
        // Behavior flag 0 is FragmentPagerAdapter's legacy user-visible-hint mode; the page count
        // is the list size, 2.
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, 0) {
            override fun getItem(position: Int): Fragment = list[position]
            override fun getCount(): Int = list.size
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mTabLayout.getTabAt(position)?.select()
            }

        })

        // An "intent_data_key" value of 1 opens the second tab; a missing extra defaults to 0 and
        // stays on the first. This runs only after the listeners and adapter are attached, so the
        // pager can follow the selection.
        if (intent.getIntExtra("intent_data_key", 0) == 1) {
            mTabLayout.getTabAt(1)?.select()
        }
    }

    private fun initEvent() {
        // Each header image opens a different screen by route path.
        mImageSetting.setOnDelayClickListener {
            navigationActivityFromPair("/Merchant/DynamicPushSetting")
        }
        mImageWeekly.setOnDelayClickListener {
            navigationActivityFromPair("/Merchant/DynamicWeekly")
        }
    }

}
