/*
 * Loads one appointment by id and shows it in tabs paired with a ViewPager. A third tab, for the
 * follow-up result or the cancel reason, is added according to the appointment's status. onCreate
 * inflates the layout and calls initData, which shows loading and asks the presenter for data.
 * getSuccess builds the titles and fragments in step, and getFail offers a retry. An
 * AppointmentListEvent recreates the activity, so the tabs are rebuilt from fresh data.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.entity.dto.AppointmentDto
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.entity.param.AppointmentStatus
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentDetailParam
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AppointmentDetailPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentCancelReasonFragment
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentChangeRecordFragment
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentDetailFragment
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentFollowUpDetailFragment
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 预约详情：详情、变更记录，以及已跟进时的跟进结果、已取消时的取消原因。
 * intent_data_key 为 AppointmentDto（来源、是否资源池、要打开的页签），intent_data_key2 为预约 id
 * （推送只带 id）。
 */
class AppointmentDetailActivity : AppMvpBaseActivity<AppointmentDetailPresenter>(), GetContract.View<AppointmentDetailBean> {

    /**
     * An absent extra, or one that is not an AppointmentDto, gives null. Each use then falls back:
     * typeFrom to 1 and destTab to 0.
     */
    private val mDto by lazy { intent?.getSerializableExtra("intent_data_key") as? AppointmentDto }

    private val mParam by lazy {
        // The intent_data_key2 id wins over mDto.id. With neither present, an empty id is sent.
        AppointmentDetailParam(intent?.getStringExtra("intent_data_key2") ?: mDto?.id ?: "")
    }

    override fun newP() = AppointmentDetailPresenter(this)

    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_appointment_detail))
        findViewById<TextView>(R.id.tv_toolbar_title)?.text = "预约详情"
        initData()
    }

    private fun initData() {
        showLoading()
        // With a null presenter the loading state stays on screen.
        p?.getData(mParam)
    }

    override fun getSuccess(data: AppointmentDetailBean) {
        showContent()
        val titles = arrayListOf("预约详情", "变更记录")
        // titles and fragments are filled in the same order, so tab i and page i always show the
        // same content.
        val fragments = arrayListOf<Fragment>(
            AppointmentDetailFragment.newInstance(data, mDto?.typeFrom ?: 1, mDto?.isPubResPool),
            AppointmentChangeRecordFragment.newInstance(data)
        )
        // Any other status keeps only the two base tabs.
        when (data.appointmentStatus) {
            AppointmentStatus.FOLLOWED_UP.code -> {
                titles.add("跟进结果")
                fragments.add(AppointmentFollowUpDetailFragment.newInstance(data))
            }
            AppointmentStatus.CANCELLED.code -> {
                titles.add("取消原因")
                fragments.add(AppointmentCancelReasonFragment.newInstance(data))
            }
        }
        val mTabLayout = findViewById<TabLayout>(R.id.mTabLayout)
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        // Clearing first prevents duplicate tabs if getSuccess runs more than once.
        mTabLayout.removeAllTabs()
        titles.forEach { mTabLayout.addTab(mTabLayout.newTab().setText(it)) }
        mViewPager.adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, arrayOf())
        // Keeps every page, at most three, alive instead of rebuilding it on swipe.
        mViewPager.offscreenPageLimit = fragments.size
        // Tab taps move the pager and page changes select the matching tab, which keeps the two in
        // step.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mTabLayout.getTabAt(position)?.select()
            }
        })
        // 从列表的“跟进结果”“取消原因”进入时直接打开第三个页签
        if ((mDto?.destTab ?: 0) > 0 && fragments.size > 2) {
            // With only two tabs, destTab is ignored. For example, destTab 1 on a cancelled
            // appointment opens page 2, the cancel reason.
            mViewPager.currentItem = 2
        }
    }

    /**
     * onRetry repeats the same request through initData.
     */
    override fun getFail(msg: String?) {
        showRetry()
        showToast(msg)
    }

    override fun onRetry() {
        initData()
    }

    /**
     * 取消、跟进、分配、关联之后按新状态重建页签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: AppointmentListEvent) {
        // recreate runs onCreate again with the same intent, so the detail is fetched anew.
        recreate()
    }
}
