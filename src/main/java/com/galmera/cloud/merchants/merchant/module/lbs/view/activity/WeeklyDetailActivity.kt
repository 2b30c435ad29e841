/*
 * Shows the detail of one weekly report. The activity reads a weekly id from its launch intent and
 * asks the presenter for the report. Once getSuccess delivers it, the activity builds five
 * category tabs, each backed by a paged list fragment, plus a date range and a summary line. Tabs
 * and pages are created in the same order, so a tab's position equals its page index, and the two
 * listeners keep them in step both ways. onRetry repeats the same request with the same parameter
 * object.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.td.framework.expand.getStringDataExtra
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.DynamicWeeklyListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.WeeklyDetailParamGet
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.WeeklyDetailPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.fragment.EnterpriseMomentsListFragment
import com.galmera.cloud.ui.tab.PowerCommonTabLayout
import kotlinx.android.synthetic.main.activity_weekly_detail.*

class WeeklyDetailActivity : MvpBaseActivity<WeeklyDetailPresenter>(), GetContract.View<DynamicWeeklyListBean> {
    // Built on first access and then reused, so the request from onCreate and every retry send the
    // same weeklyId taken from the "intent_data_key" extra.
    private val mParam by lazy { WeeklyDetailParamGet().apply { weeklyId = intent.getStringDataExtra("intent_data_key") } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_weekly_detail))
        // The loading state stays until getSuccess switches to content; the presenter is
        // null-checked, so with no presenter nothing is requested.
        showLoading()
        p?.getData(mParam)
    }

    private fun initData(data: DynamicWeeklyListBean) {
        // Each label carries one of the report's counts, and a missing count shows as 0. The order
        // must match the fragment list below: position 0 uses no type, and positions 1 to 4 use
        // types "1" to "4", matching changeCount1 to changeCount4.
        val tabArray = arrayListOf("全部(${data.newsCount ?: 0})", "企业变更(${data.changeCount1 ?: 0})", "司法涉诉(${data.changeCount2 ?: 0})", "经营预警(${data.changeCount3 ?: 0})", "经营信息(${data.changeCount4 ?: 0})")
        for (item in tabArray.withIndex()) {
            mTabLayout.newTab().apply {
                setCustomView(R.layout.item_simple_text_tab)
                (customView as? TextView)?.let {
                    it.text = item.value
                    // Only the first tab starts in the selected style, matching the pager's
                    // initial page 0; the listener below restyles the tabs after that.
                    if (item.index == 0) {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        it.setTextColor(0xff0081ff.toInt())
                    } else {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        it.setTextColor(0xff7e828f.toInt())
                    }
                }
            }.let { mTabLayout.addTab(it) }
        }

        mTabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.let {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    it.setTextColor(0xff7e828f.toInt())
                }
            }

            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                (tab.customView as? TextView)?.let {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    it.setTextColor(0xff0081ff.toInt())
                }
                // Switches pages without a scroll animation; when the change came from a swipe,
                // this sets the page the pager already shows.
                mViewPager.setCurrentItem(tab.position, false)
            }
        })

        val list = arrayListOf<Fragment>()
        run {
            // All five fragments share the report's time range and project; only the first gets a
            // null type and true as its fifth argument.
            list.add(EnterpriseMomentsListFragment.newInstance(null, data.startTime, data.endTime, data.projectId, true, true))
            list.add(EnterpriseMomentsListFragment.newInstance("1", data.startTime, data.endTime, data.projectId, false, true))
            list.add(EnterpriseMomentsListFragment.newInstance("2", data.startTime, data.endTime, data.projectId, false, true))
            list.add(EnterpriseMomentsListFragment.newInstance("3", data.startTime, data.endTime, data.projectId, false, true))
            list.add(EnterpriseMomentsListFragment.newInstance("4", data.startTime, data.endTime, data.projectId, false, true))
        }

        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getItem(position: Int) = list[position]

            override fun getCount() = list.size
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Mirrors swipes onto the tab bar, which in turn fires onTabSelected and restyles
                // the old and new tabs.
                mTabLayout.getTabAt(position)?.select()
            }
        })

        // With five pages this limit is 10, more than the four neighbours any page can have, so no
        // fragment is detached once created while the user switches tabs.
        mViewPager.offscreenPageLimit = list.size * 2
    }

    override fun getSuccess(data: DynamicWeeklyListBean) {
        showContent()
        initData(data)

        mTextDate.text = "${data.startTime} 至 ${data.endTime}"

        // The company count and the news count each get a foreground color set right after they
        // are appended, so they stand out from the text around them.
        val desc = SpannableStringUtils.getBuilder("")
            .append(data.companyCount.toString()).setForegroundColor(0xffff5e5a.toInt())
            .append("家企业发生")
            .append(data.newsCount.toString()).setForegroundColor(0xffff5e5a.toInt())
            .append("条动态")
            .create()
        mTextMomentsDesc.text = desc
    }

    // Restores the loading state and resends the unchanged mParam; the result arrives in
    // getSuccess again.
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun newP(): WeeklyDetailPresenter {
        return WeeklyDetailPresenter(this)
    }
}
