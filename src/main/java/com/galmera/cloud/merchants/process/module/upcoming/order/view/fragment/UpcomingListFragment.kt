/*
 * Shows a refreshable list of pending approval items, filtered by a process name, a date range and
 * a completion flag that all travel in the fragment arguments. newInstance packs those arguments.
 * onViewCreated reads the flag before the base setup runs, getParam turns the arguments into the
 * request, and newP passes the search-page flag to the presenter. EventBus events change the flag
 * or force a reload. Tapping an item routes it by process type to one of two detail screens, each
 * opened for a result.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.navigationActivityFromPairForResult
import com.galmera.cloud.merchants.entity.bean.UpcomingListBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.base.ProcessMainBaseFragment
import com.galmera.cloud.merchants.process.entity.event.UpcomingListStatusEvent
import com.galmera.cloud.merchants.process.entity.event.UpcomingReviewSuccessEvent
import com.galmera.cloud.merchants.entity.param.UpcomingListParam
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.UpcomingListPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.UpcomingListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.global.ProcessType

import kotlinx.android.synthetic.main.fragment_upcoming_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 待办案件 - 待办集合
 */
class UpcomingListFragment : ProcessMainBaseFragment<UpcomingListPresenter, UpcomingListBean>() {

    /**
     * Argument keys. The completion flag is stored under the literal "intent_data_key" rather than
     * a constant here, and onViewCreated reads it back with the same literal, so the two must stay
     * identical.
     */
    companion object {
        private val PROCESS_NAME = "process_name"
        private val START_DATE = "start_date"
        private val END_DATE = "end_date"
        private val IS_SEARCH_PAGE = "is_search_page"
        /**
         * With no arguments given, the name and dates default to empty strings and the flag
         * defaults to PROCESS_TODO.
         */
        fun newInstance(
            processName: String = "",
            startDate: String = "",
            endDate: String = "",
            completeFlag: Int = MerchantsConstant.PROCESS_TODO,
            isSearchPage: Boolean = false
        ): UpcomingListFragment {
            val bundle = Bundle()
            bundle.putString(PROCESS_NAME, processName)
            bundle.putString(START_DATE, startDate)
            bundle.putString(END_DATE, endDate)
            bundle.putInt("intent_data_key", completeFlag)
            bundle.putBoolean(IS_SEARCH_PAGE, isSearchPage)
            val fragment = UpcomingListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the item count from the first successful refresh only; later refreshes leave it
     * unchanged because of the null check.
     */
    private var preCount: Int? = null

    /** 组装请求参数 */
    override fun getParam(): UpcomingListParam {
        // Missing arguments or missing keys fall back to empty strings. The flag comes from the
        // completeFlag field rather than the arguments, so it reflects any change made by a status
        // event.
        val processName = arguments?.getString(PROCESS_NAME) ?: ""
        val startDate = arguments?.getString(START_DATE) ?: ""
        val endDate = arguments?.getString(END_DATE) ?: ""
        return UpcomingListParam(processName, startDate, endDate, completeFlag)
    }

    /**
     * Stays PROCESS_TODO until onViewCreated copies the argument value, and is then overwritten by
     * each UpcomingListStatusEvent.
     */
    private var completeFlag: Int = MerchantsConstant.PROCESS_TODO

    override fun newP(): UpcomingListPresenter {
        val presenter = UpcomingListPresenter(this)
        // Without arguments, or without the key, the presenter treats this as a non-search page.
        presenter.isSearchPage = arguments?.getBoolean(IS_SEARCH_PAGE) ?: false
        return presenter
    }

    /** 是否需要EventBus */
    override fun useEventBus(): Boolean = true

    /**
     * 获取swipeRefreshLayout 并返回
     */
    override fun getSwipeRefreshLayout(): View {
        return rl_upcoming_list
    }

    override fun getRecyclerView(): RecyclerView {
        return rv_upcoming_list
    }

    /** 获取适配器 */
    override fun getAdapter() = UpcomingListAdapter(completeFlag, mDatas)

    override fun getLayoutId() = R.layout.fragment_upcoming_list

    /**
     * [setCreate] 需在 [super.onViewCreated] 之前调用
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing key gives PROCESS_TODO, but missing arguments give 0. Setting the flag before
        // super lets anything the base setup builds, such as the adapter from getAdapter, see the
        // argument value instead of the default.
        completeFlag = arguments?.getInt("intent_data_key", MerchantsConstant.PROCESS_TODO) ?: 0
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The base handling runs first, then the count is captured once.
     */
    override fun refreshSuccess(datas: List<UpcomingListBean>) {
        super.refreshSuccess(datas)
        if (preCount == null) {
            preCount = datas.size
        }
    }

    /**
     * The adapter and the param object each keep their own copy of the flag, as does this field.
     * All three are updated before the reload so the request and the rows agree. The casts rely on
     * mParam and mAdapter being the objects built by getParam and getAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpcomingListStatusEvent) {
        // 更新参数
        (mParam as UpcomingListParam).completeFlag = event.completeFlag
        (mAdapter as UpcomingListAdapter).completeFlag = event.completeFlag
        completeFlag = event.completeFlag
        showLoading()
        onRefresh()
    }

    /** 审批成功后刷新列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpcomingReviewSuccessEvent) {
        // Reloads with unchanged parameters, so the list reflects the approval that just
        // completed.
        showLoading()
        onRefresh()
    }

    /**
     * -1 until the first tap; each item click overwrites it with that row's position.
     */
    private var mClickPosition = -1

    /**
     * 各子项点击事件 --- 执行跳转
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: UpcomingListBean) {
        mClickPosition = position

        // 按流程类型跳转
        when (data.processType) {
            // Two process types open dedicated screens, the long list below shares one generic
            // approval page, and any other type only shows a dialog.
            MerchantsConstant.PROCESS_INDUSTRIAL_STANDARD_PRICE -> {
                goToUpcomingDetails("/Process//process_industrial_standard_price", data)
            }
            MerchantsConstant.PROCESS_PROPERTY_CHANGES -> {
                goToUpcomingDetails("/Process//process_property_changes", data)
            }
            MerchantsConstant.PROCESS_ORDER,
            ProcessType.PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.processDefKey,
            MerchantsConstant.PROCESS_CONTRACT,
            ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.processDefKey,
            ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.processDefKey,
            ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.processDefKey,
            ProcessType.SALE_CONTRACT_APPROVAL_PROCESS.processDefKey,
            ProcessType.SALE_PRICE_STANDARD_APPROVAL_PROCESS.processDefKey,
            ProcessType.SALE_ORDER_APPROVAL_PROCESS.processDefKey,
            MerchantsConstant.PROCESS_LATE_FEE_DEDUCTION,
            MerchantsConstant.PROCESS_TERMINATION_AGREEMENT,
            MerchantsConstant.PROCESS_HOUSING_EDIT_PROCESS,
            ProcessType.PROJECT_EDIT_AUDIT.processDefKey,
            ProcessType.FLOOR_EDIT_AUDIT.processDefKey,
            ProcessType.STAGE_EDIT_AUDIT.processDefKey,
            ProcessType.BUILDING_EDIT_AUDIT.processDefKey,
            ProcessType.BUSINESS_CHANGE.processDefKey,
            ProcessType.HOUSE_RESERVE_AUDIT.processDefKey,
            ProcessType.SHRINK_RENT.processDefKey,
            ProcessType.SHRINK_RENT_SPIT.processDefKey,
            ProcessType.SALE_CONTRACT_DISCARD_PROCESS.processDefKey,
            ProcessType.SALE_ORDER_CHANGE_APPROVAL_PROCESS.processDefKey,
            ProcessType.SALE_ORDER_DISCARD_PROCESS.processDefKey,
            ProcessType.AREA_COMPENSATION_BATCH.processDefKey,
            ProcessType.AREA_COMPENSATION.processDefKey,
            ProcessType.BUILDING_INFO_IMPORT_UPDATE.processDefKey, // 楼盘信息批量修改
            ProcessType.SALE_PRICE_IMPORT_UPDATE.processDefKey, // 销售计费项批量修改审核
            ProcessType.RENT_PRICE_IMPORT_UPDATE.processDefKey, // 租金计费项批量修改审核
            ProcessType.FINANCE_MITIGATE.processDefKey,
            ProcessType.RERENT_CONTRACT.processDefKey,
            MerchantsConstant.LEASE_EDIT_PRICE,
            MerchantsConstant.RENT_NEW_HOUSE_PRICE,
            MerchantsConstant.PROCESS_POWER_OUTAGE_NOTICE,
            MerchantsConstant.PROCESS_LEASE_CONTRACT_OUTGOING_PROCESS,
            MerchantsConstant.ORDER_OBSOLETE_AUDIT,
            MerchantsConstant.CONTRACT_OBSOLETE_AUDIT,
            MerchantsConstant.PROCESS_LEASE_CONTRACT_ENTER_PROCESS -> {
                // The generic page receives the flag as a separate extra rather than inside the
                // dto.
                goToCommonApproval("/Process//workFlowApprovalWebDetail", data)
            }
            else -> showMessageDialog("暂未支持该流程审批")
        }
    }


    /**
     * 前往招商详情
     */
    private fun goToUpcomingDetails(routerPath: String, data: UpcomingListBean) {
        // The dedicated screens get completeFlag inside the dto and no businessType.
        val dto = UpcomingDto(
            businessId = data.businessId,
            processId = data.processId,
            processName = data.processName,
            processType = data.processType,
            projectId = data.projectId,
            completeFlag = completeFlag,
            taskId = data.taskId
        )
        // Opened for a result under REQUEST_CODE, with the dto under the same "intent_data_key"
        // literal used for the fragment argument.
        navigationActivityFromPairForResult(
            routerPath, REQUEST_CODE,
            "intent_data_key" to dto
        )
    }

    /**
     * 前往公共审批详情
     */
    private fun goToCommonApproval(routerPath: String, data: UpcomingListBean) {
        // Unlike goToUpcomingDetails, this dto carries businessType and leaves completeFlag unset.
        val dto = UpcomingDto(
            businessId = data.businessId,
            businessType = data.businessType,
            processId = data.processId,
            processName = data.processName,
            processType = data.processType,
            projectId = data.projectId,
            taskId = data.taskId
        )
        // The current flag is sent under "intent_data_key2" alongside the dto, and both extras are
        // read by the target page.
        navigationActivityFromPairForResult(
            routerPath, REQUEST_CODE,
            "intent_data_key" to dto,
            "intent_data_key2" to completeFlag
        )
    }
}
