/*
 * Shows a two-page flow in a NoScrollViewPager. The first page selects a customer and is created
 * with the id from the launching intent. The second page confirms the manager. onCreate inflates
 * the layout, then builds the pager and wires the back icon to finish(). The public setCurrentItem
 * lets callers switch between the two pages.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import android.os.Bundle
import android.widget.ImageView
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.viewpager.NoScrollViewPager
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.AppointmentConfirmManagerFragmentV1
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.SelectCustomerFragment

class AssociatedCustomerActivity : TDBaseActivity() {

    /**
     * Read lazily from the "intent_data_key" extra. It is null when absent and is passed unchanged
     * to SelectCustomerFragment.
     */
    private val mainId: String? by lazy {
        intent?.getStringDataExtra("intent_data_key")
    }

    private val titles: Array<String> by lazy {
        arrayOf("选择客户", "确认招商经理")
    }

    /**
     * Order must match titles: index 0 is the customer page and index 1 is the confirmation page.
     */
    private val fragments: ArrayList<TDBaseFragment> by lazy {
        arrayListOf(
                SelectCustomerFragment.newInstance(mainId),
                AppointmentConfirmManagerFragmentV1.newInstance()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, null)
        setContentView(R.layout.customer_activity_associated_customer)

        initViewPager()
        findViewById<ImageView>(R.id.mBackIv).setDelayOnClickListener { finish() }
    }


    private fun initViewPager() {
        findViewById<NoScrollViewPager>(R.id.mViewPager).apply {
            adapter = BaseFragmentPagerAdapter(
                    supportFragmentManager,
                    fragments, titles
            )
            // With two fragments this is 4, which covers both pages, so neither is destroyed when
            // switching.
            offscreenPageLimit = fragments.size * 2
        }
    }

    /**
     * Looks the pager up again by id and switches with smooth scrolling. Valid positions are 0 and
     * 1.
     */
    fun setCurrentItem(position: Int) {
        findViewById<NoScrollViewPager>(R.id.mViewPager).apply {
            setCurrentItem(position, true)
        }
    }

}
