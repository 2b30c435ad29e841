/*
 * Base screen for detail pages, with a collapsing header above a tabbed ViewPager2. onCreate
 * builds the pager from the subclass's initTabParam, names tabs from titles through
 * TabLayoutMediator, then inflates the subclass header into the collapsing toolbar. The header is
 * filled later: a HeaderDataEvent received on the main thread is passed to the subclass's
 * bindHeaderData.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.module.common.event.HeaderDataEvent
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.view.TabLayoutMediator
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.CommonDetailAdapter
import kotlinx.android.synthetic.main.customer_activity_plan_order_contract_base_common.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CommonDetailActivity : TDBaseActivity() {

    /**
     * ID
     */
    val id: String by lazy {
        // A missing extra yields an empty string, so id is never null.
        intent.getStringExtra("intent_data_key") ?: ""
    }

    /**
     * Titles
     */
    abstract val titles: Array<String>

    /**
     * HeaderViewId
     */
    abstract val headerViewId: Int

    /**
     * Returning true opts into the base class's EventBus handling, which receiveHeaderData depends
     * on to get events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.customer_activity_plan_order_contract_base_common))
        // The limit equals the tab count, so every tab page stays alive once created.
        mViewPager2.offscreenPageLimit = titles.size
        mViewPager2.adapter = CommonDetailAdapter(initTabParam())
        val mediator = TabLayoutMediator(
            mTabLayout,
            mViewPager2,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // titles needs at least as many entries as initTabParam returns pages, or this
                    // index throws.
                    tab.text = titles[position]
                }
            })
        mediator.attach()
        // attachToRoot true adds the header directly into collapsing_toolbar.
        layoutInflater.inflate(headerViewId, collapsing_toolbar, true)
    }

    abstract fun initTabParam(): List<CommonDetailParam>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHeaderData(event: HeaderDataEvent) {
        bindHeaderData(event.bean)
    }

    abstract fun bindHeaderData(bean: IDetailInfoResultBean)

    /**
     * 设置HeaderLayout为收起状态
     */
    fun setHeaderLayoutFold() {
        // Collapses the app bar with animation.
        mAppBarLayout.setExpanded(false, true)
    }

    /**
     * 获取拼接完成字段
     * @param preStr 前缀字符
     * @param valueStr 待拼接字段
     */
    fun getSpanStr(preStr: String, valueStr: String?): SpannableStringBuilder {
        // A null valueStr is shown as "--" after the prefix.
        return SpannableStringUtils.getBuilder(preStr)
            .append(valueStr ?: "--")
            .setForegroundColor(Color.parseColor("#33394E"))
            .create()
    }

}
