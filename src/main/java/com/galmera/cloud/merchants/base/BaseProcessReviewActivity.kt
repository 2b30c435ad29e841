package com.galmera.cloud.merchants.base

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.global.helper.ProcessHelper
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.ViewTheProcessActivity
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.global.ProcessType
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingActivity
import kotlinx.android.synthetic.main.activity_base_process_review.*

/**
 * @description():流程审批基类
 */
abstract class BaseProcessReviewActivity<P, T> : AppMvpLoadingActivity<P>(), GetContract.View<T> {

    /**
     * 获取待办传递数据中Key为intent_data_key的数据--Serializable类型的
     */
    protected val mUpcomingDto: UpcomingDto? by lazy {
        // Reads the intent extra first and falls back to the extras bundle. The safe cast yields
        // null rather than throwing when the stored value is not an UpcomingDto. Being lazy, it is
        // read on first access.
        intent.getSerializableExtra("intent_data_key") as? UpcomingDto
        ?: intent?.extras?.getSerializable("intent_data_key") as? UpcomingDto
    }

    /**
     * 获取请求流程审批详情数据参数
     */
    protected val mParam: TodoDetailsParam by lazy {
        // Absent fields default to -1L or empty strings, but completeFlag is read with !!, so the
        // first access to mParam throws if the intent carried no UpcomingDto.
        TodoDetailsParam(
            mUpcomingDto?.projectId ?: -1L,
            mUpcomingDto?.taskId ?: "",
            mUpcomingDto?.processId ?: "",
            mUpcomingDto?.businessId ?: "",
            mUpcomingDto!!.completeFlag
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_base_process_review))
        // Loading is shown before requestData so the subclass request starts behind the loading
        // state; getFail later replaces it with the empty state.
        showLoading()
        initEvent()
        requestData()
        // initTitle runs after initEvent, but the click handler reads the type label only at click
        // time, so it sees the text set here.
        initTitle()
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        mUpcomingDto?.let {
            if (it.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
                // The approve title changes only for completed items; otherwise the layout's
                // default text stays.
                mApproveTitleTV?.text = getString(R.string.have_done_occupancy)
            }
        }
        mProcessNameTV?.text = mUpcomingDto?.processName ?: ""
        // Maps processType to a bracketed label; a null dto or an unmatched type falls to 【其它】.
        // This label is later passed to ViewTheProcessActivity.
        mProcessTypeTV?.text =
            when(mUpcomingDto?.processType) {
                // 租赁订单审批
                MerchantsConstant.PROCESS_ORDER -> "【租赁订单审批】"
                // 物业订单审批
                ProcessType.PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey -> "【物业订单审批】"
                // 物业合同审批
                ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.processDefKey -> "【物业合同审批】"
                // 租赁合同审批
                MerchantsConstant.PROCESS_CONTRACT -> "【租赁合同审批】"
                // 租赁转让合同审批
                ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.processDefKey -> "【租赁转让合同审批】"
                // 租赁缩租合同审批
                ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.processDefKey -> "【租赁缩租合同审批】"
                // 终止协议审批
                MerchantsConstant.PROCESS_TERMINATION_AGREEMENT -> "【终止协议审批】"
                // 房源拆分合并审批
                MerchantsConstant.PROCESS_PROPERTY_CHANGES -> "【房源拆分合并审批】"
                // 停电通知函审批
                MerchantsConstant.PROCESS_POWER_OUTAGE_NOTICE -> "【停电通知函审批】"
                // 滞纳金减免审批
                MerchantsConstant.PROCESS_LATE_FEE_DEDUCTION -> "【滞纳金减免审批】"
                // 工商名称变更审批
                MerchantsConstant.PROCESS_BUSINESS_NAME_CHANGE -> "【工商名称变更审批】"
                // 产业标准价
                MerchantsConstant.PROCESS_INDUSTRIAL_STANDARD_PRICE -> "【产业标准价】"
                // 客户入住
                MerchantsConstant.PROCESS_LEASE_CONTRACT_ENTER_PROCESS -> "【客户入住】"
                // 房源编辑
                MerchantsConstant.PROCESS_HOUSING_EDIT_PROCESS -> "【房源编辑】"
                // 租赁退租
                MerchantsConstant.PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS -> "【租赁退租】"
                else -> "【其它】"
            }
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        mUpcomingDto?.let {
            // The listener is attached only when an UpcomingDto exists, so the !! inside it holds.
            mViewTheProcessTV?.setOnClickListener {
                AnkoInternals.internalStartActivity(
                    this, ViewTheProcessActivity::class.java, arrayOf(
                        "intent_data_key" to mUpcomingDto!!,
                        "intent_data_key2" to mProcessTypeTV.contentText()
                    )
                )
                JumpAnimUtils.jumpTo(this)
            }
        }
    }

    /**
     * 初始化Pager
     */
    protected fun initPager() {
        val mFragments = getFragments()
        val mTabTitles = getTabTitle()
        // Four or fewer titles get fixed tabs; for example 3 titles fill the width. With more
        // titles the layout's own tab mode is kept.
        if (mTabTitles.size <= 4) {
            mUpcomingDetailsTl?.tabMode = TabLayout.MODE_FIXED
        }
        mUpcomingDetailsVp?.run {
            adapter = BaseFragmentPagerAdapter(
                supportFragmentManager, mFragments, mTabTitles
            )
            // The limit is twice the page count, for example 3 fragments give 6, so it always
            // covers every other page and no fragment is destroyed when swiped away.
            offscreenPageLimit = mFragments.size * 2
            mUpcomingDetailsTl.setupWithViewPager(this)
            // Extra tab setup from ProcessHelper is applied only when the subclass reports approve
            // permission.
            if (getHasApprovePermission()) {
                ProcessHelper.initTab(mTabTitles, mUpcomingDetailsTl, mActivity)
            }
        }
    }

    /**
     * 获取流程审批页面标签页
     * @return Fragment[]
     */
    abstract fun getFragments(): List<Fragment>

    /**
     * 获取流程审批页面标签页标题
     * @return Array<String>
     */
    abstract fun getTabTitle(): Array<String>

    /**
     * 是否有审批权
     */
    abstract fun getHasApprovePermission(): Boolean

    /**
     * 请求数据
     */
    abstract fun requestData()

    override fun getFail(msg: String?) {
        showEmpty()
        // Shows the server message under a fixed title; the callback finishes the activity, so the
        // user cannot stay on a screen with no details.
        showWarningDialog(
            getString(R.string.get_process_details_is_null_title_tip)
            , msg
        ) {
            finish()
        }
    }

}
