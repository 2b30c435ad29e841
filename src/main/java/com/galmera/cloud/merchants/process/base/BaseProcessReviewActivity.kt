/*
 * Base screen for reviewing one workflow item, built from an UpcomingDto passed in the launch
 * intent. onCreate inflates the layout, shows loading, wires the "view the process" link, calls
 * the subclass's requestData and then fills the header with the process name and a type label.
 * Subclasses supply the tab fragments, the tab titles and whether the user may approve, and
 * initPager turns these into a tabbed pager. getFail replaces the content with an empty state and
 * a warning dialog that closes the screen.
 */
package com.galmera.cloud.merchants.process.base

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.global.helper.ProcessHelper
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.ViewTheProcessActivity
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.global.ProcessType
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

/**
 * 描述 流程审批基类Activity
 *
 */
abstract class BaseProcessReviewActivity<P, T> : AppMvpBaseActivity<P>(), GetContract.View<T> {

    /**
     * Reads the direct serializable extra first and then the extras bundle. It is null when
     * neither holds an UpcomingDto.
     */
    protected val mUpcomingDto: UpcomingDto? by lazy {
        intent.getSerializableExtra("intent_data_key") as? UpcomingDto
                ?: intent?.extras?.getSerializable("intent_data_key") as? UpcomingDto
    }
    /**
     * Missing values fall back to -1 for projectId and to empty strings for the ids, but
     * completeFlag is read with !!. First access therefore requires an UpcomingDto in the intent,
     * or it throws NullPointerException.
     */
    protected val mParam: TodoDetailsParam by lazy {
        TodoDetailsParam(
                projectId = mUpcomingDto?.projectId ?: -1L,
                taskId = mUpcomingDto?.taskId.orEmpty(),
                processId = mUpcomingDto?.processId.orEmpty(),
                businessId = mUpcomingDto?.businessId.orEmpty(),
                completeFlag = mUpcomingDto!!.completeFlag
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_base_process_review))
        // Loading is shown before requestData so that the request's outcome, for example showEmpty
        // in getFail, replaces it.
        showLoading()
        initEvent()
        requestData()
        initTitle()
    }

    private fun initTitle() {
        // Only finished items change the approve title, to the have-done string; otherwise the
        // layout's own text stays.
        if (mUpcomingDto?.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            findViewById<TextView>(R.id.mApproveTitleTV)?.let {
                it.text = getString(R.string.have_done_occupancy)
            }
        }
        findViewById<TextView>(R.id.mProcessNameTV)?.text = mUpcomingDto?.processName.orEmpty()
        // The first matching branch wins. Two different shrink-rent keys share one label, and a
        // null or unknown processType shows 【其它】.
        findViewById<TextView>(R.id.mProcessTypeTV)?.text = when (mUpcomingDto?.processType) {

            MerchantsConstant.PROCESS_ORDER -> "【租赁订单审批】"
            ProcessType.PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey -> "【物业订单审批】"
            ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.processDefKey -> "【物业合同审批】"

            MerchantsConstant.PROCESS_CONTRACT -> "【租赁合同审批】"

            ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.processDefKey -> "【租赁缩租合同审批】"
            ProcessType.OLD_LEASE_SHRINK_COOPERATE.processDefKey -> "【租赁缩租合同审批】"
            ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.processDefKey -> "【租赁转让合同审批】"

            MerchantsConstant.PROCESS_TERMINATION_AGREEMENT -> "【终止协议审批】"
            MerchantsConstant.PROCESS_PROPERTY_CHANGES -> "【房源拆分合并审批】"
            MerchantsConstant.PROCESS_POWER_OUTAGE_NOTICE -> "【停电通知函审批】"
            MerchantsConstant.PROCESS_LATE_FEE_DEDUCTION -> "【滞纳金减免审批】"
            MerchantsConstant.PROCESS_BUSINESS_NAME_CHANGE -> "【工商名称变更审批】"
            MerchantsConstant.PROCESS_INDUSTRIAL_STANDARD_PRICE -> "【产业标准价】"
            MerchantsConstant.PROCESS_LEASE_CONTRACT_ENTER_PROCESS -> "【客户入驻】"

            MerchantsConstant.PROCESS_HOUSING_EDIT_PROCESS -> "【房源编辑】"

            MerchantsConstant.PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS -> "【租赁退租】"
            else -> "【其它】"
        }
    }

    private fun initEvent() {
        // The link is wired only when an UpcomingDto exists, which covers the !! used inside the
        // click handler.
        mUpcomingDto?.also {
            findViewById<TextView>(R.id.mViewTheProcessTV)?.setOnDelayClickListener {
                val activity = this@BaseProcessReviewActivity
                // Passes the dto and the label text shown at click time. initTitle has already set
                // that text, even though it runs after initEvent in onCreate.
                AnkoInternals.internalStartActivity(
                        activity,
                        ViewTheProcessActivity::class.java,
                        arrayOf(
                                "intent_data_key" to mUpcomingDto!!,
                                "intent_data_key2" to findViewById<TextView>(R.id.mProcessTypeTV).contentText()
                        )
                )
                // Plays the transition animation after the new activity is started.
                JumpAnimUtils.jumpTo(activity)
            }
        }
    }

    /**
     * Called once from onCreate, after the loading state and the click handler are set up.
     */
    abstract fun requestData()

    abstract fun getFragments(): MutableList<Fragment>

    abstract fun getTabTitle(): Array<String>

    /**
     * Decides whether ProcessHelper.initTab decorates the tabs once the pager is built.
     */
    abstract fun getHasApprovePermission(): Boolean

    protected fun initPager() {
        val fragments = getFragments()
        val tabTitle = getTabTitle()
        // With four or fewer titles the tabs use fixed mode and share the width; with more, the
        // layout's own tab mode is kept.
        if (tabTitle.size <= 4) {
            findViewById<TabLayout>(R.id.mUpcomingDetailsTl)?.tabMode = TabLayout.MODE_FIXED
        }
        val mViewPager = findViewById<ViewPager>(R.id.mUpcomingDetailsVp)
        mViewPager?.also {
            mViewPager.adapter = BaseFragmentPagerAdapter(
                    supportFragmentManager,
                    fragments,
                    tabTitle
            )
            // Twice the page count, for example 3 fragments gives 6, so every page stays in memory
            // instead of being recreated on swipe.
            mViewPager.offscreenPageLimit = fragments.size * 2//设置预加载
            // The tabs are created from the adapter's titles here, so ProcessHelper.initTab below
            // works on tabs that already exist.
            findViewById<TabLayout>(R.id.mUpcomingDetailsTl).setupWithViewPager(mViewPager)
            if (getHasApprovePermission()) {
                ProcessHelper.initTab(
                        tabTitle,
                        findViewById<TabLayout>(R.id.mUpcomingDetailsTl)
                        , mActivity
                )
            }
        }
    }

    /**
     * Shows the empty state behind a warning dialog; confirming the dialog finishes the activity.
     */
    override fun getFail(msg: String?) {
        showEmpty()
        showWarningDialog(
                getString(R.string.get_process_details_is_null_title_tip),
                msg
        ) {
            finish()
        }
    }
}
