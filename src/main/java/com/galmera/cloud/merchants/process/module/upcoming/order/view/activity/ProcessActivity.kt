/*
 * Hosts the process screen: two tabs, to-do and done, over a ViewPager with one
 * UpcomingListFragment each, the second created with completeFlag PROCESS_HAVE_DONE. Tabs use
 * custom views whose text is styled by onSelected. Two listeners keep tab and page selection in
 * step: choosing a tab moves the pager, and swiping the pager selects the tab. The toolbar closes
 * the screen or opens the search route.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.activity

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.UpcomingListFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import kotlinx.android.synthetic.main.activity_process.*

/**
 * <pre>
 * 流程
 * </pre>
 */
class ProcessActivity : TDBaseActivity() {

    // Tab labels; their order must match fragments, since tabs and pages are addressed by the same
    // index.
    private val sTitle =
            arrayOf(
                    "待办",
                    "已办"
            )
    private val fragments: List<Fragment> by lazy {
        arrayListOf(
                UpcomingListFragment.newInstance(),
                UpcomingListFragment.newInstance(
                        completeFlag = MerchantsConstant.PROCESS_HAVE_DONE
                )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_process)

        initTabAndPager()
        initEvent()
    }

    private fun initEvent() {
        // 关闭事件
        mCloseIv.setDelayOnClickListener {
            finish()
        }

        // 搜索事件
        mSearchIv.setOnDelayClickListener {
            // Opens the search screen with PROCESS_TODO passed under "intent_data_key".
            navigationActivityFromPair(this, "/Process//search",
                    "intent_data_key" to MerchantsConstant.PROCESS_TODO)
        }
    }

    // Selected tabs get mainColor and bold text, unselected ones lvTextTipColor1 and the default
    // face; callers set the 16f or 14f size separately.
    fun onSelected(textView: TextView, isSelected: Boolean) {
        textView.setTextColor(
                getColorCompat(
                        if (isSelected) R.color.mainColor else R.color.lvTextTipColor1
                )
        )
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * 初始化Tab和ViewPager
     */
    private fun initTabAndPager() {
        sTitle.indices.forEach {
            val tab = mTabLayout.newTab()
            val tabView =
                    layoutInflater.inflate(R.layout.item_simple_tab_text_upcoming, null)
            val tabName = tabView.findViewById<TextView>(R.id.mTabName)

            // The selection listener is only added after this loop, so the first tab's selected
            // look is applied here by hand.
            if (it == 0) {
                onSelected(tabName, true)
                tabName.textSize = 16f
            }

            tabName.text = sTitle[it]
            tab.customView = tabView
            mTabLayout.addTab(tab)
        }

        mViewPager?.apply {
            // Labels live on the custom tab views, so the adapter gets an empty title array.
            adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, arrayOf())
            // With two fragments this is 4, more than the one other page, so both pages stay
            // loaded while switching.
            offscreenPageLimit = fragments.size * 2
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // When the position changes, setCurrentItem fires onPageSelected below, which selects
            // this same tab again.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Change the color when selected
                mViewPager.setCurrentItem(tab.position)
                onSelected(tab.customView?.findViewById<TextView>(R.id.mTabName)!!, true)
                tab.customView?.findViewById<TextView>(R.id.mTabName)?.textSize = 16f
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onSelected(tab.customView?.findViewById<TextView>(R.id.mTabName)!!, false)
                tab.customView?.findViewById<TextView>(R.id.mTabName)?.textSize = 14f
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting the tab lets the tab listener above restyle the labels after a swipe.
                mTabLayout.getTabAt(position)?.select()
            }
        })
    }
}
