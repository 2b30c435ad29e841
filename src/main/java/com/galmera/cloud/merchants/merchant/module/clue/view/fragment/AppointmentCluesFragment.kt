/*
 * Shows the appointment-clue list inside the shared customer-list base, using the appointment item
 * layout and an AppointmentClueParam as the query. EventBus filter events rewrite that param's
 * status, part type and visit-time fields and then reload, while list events reload with the param
 * as it is. Taps on an item's child views are routed by view id to the dispense,
 * associate-customer or appointment-detail screens. Some of these routes are gated by permission
 * flags that are read once and cached. Every route opens its screen through AnkoInternals with the
 * clue id and then plays the jump animation.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.AppointCluesBean
import com.galmera.cloud.merchants.entity.dto.AppointmentDto
import com.galmera.cloud.merchants.entity.dto.DispenseClueDto
import com.galmera.cloud.merchants.entity.event.AppointmentListEvent
import com.galmera.cloud.merchants.entity.event.RefreshFilterEvent
import com.galmera.cloud.merchants.entity.param.AppointmentClueParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AssociatedCustomerActivity
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.BaseCustomerListAdapter
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.BaseCustomerListFragment
import com.galmera.cloud.merchants.merchant.module.clue.presenter.AppointmentCluesHomePresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDetailActivity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDispenseClueActivity
import com.galmera.cloud.merchants.provider.global.AuthenticationHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *   desc  : 预约线索
 */
class AppointmentCluesFragment : BaseCustomerListFragment<AppointmentCluesHomePresenter, AppointCluesBean>() {

    // 查看预约详情权限
    private val hasAppointmentDetailPermission by lazy {
        // These flags are lazy, so each action permission is looked up on the first tap that needs
        // it and kept for the fragment's lifetime. A change in rights during that time is not
        // seen.
        AuthenticationHelper.checkActionAuth("A0665")
    }

    // 关联客户权限
    private val hasAppointmentRelatedPermission by lazy {
        AuthenticationHelper.checkActionAuth("A0661")
    }

    // 预约线索分配
    private val hasAppointmentDistributionPermission by lazy {
        AuthenticationHelper.checkActionAuth("A0662")
    }

    /**
     * Unlike the lazy flags, this list permission is checked again on every call.
     */
    override fun hasPermission(): Boolean = AuthenticationHelper.checkActionAuth("A0660")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch-button container from the shared layout is hidden on this list.
        this.view!!.findViewById<FrameLayout>(R.id.mSwitchButtonFl).visibility = View.GONE
    }

    /**
     * Reuses the shared list adapter over the base's mDatas and selects the appointment-clue item
     * type.
     */
    override fun getAdapter(): BaseQuickAdapter<AppointCluesBean, *> = BaseCustomerListAdapter(mDatas).apply {
        mItemType = BaseCustomerListAdapter.LIST_APPOINTMENT_CLUES
    }

    override fun getParam(): BaseParamsInfo = AppointmentClueParam()

    companion object {
        fun newInstance(isSearchPage: Boolean = false): AppointmentCluesFragment {
            val bundle = Bundle().apply {
                // Here the shared key carries a Boolean flag, not a bean as in the detail
                // fragments.
                putBoolean("intent_data_key", isSearchPage)
            }
            return AppointmentCluesFragment().apply { arguments = bundle }
        }
    }

    override fun newP(): AppointmentCluesHomePresenter = AppointmentCluesHomePresenter(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFilterList(refreshEvent: RefreshFilterEvent) {
        isSearchSelect = refreshEvent.isScreenFlag
        // Only refreshType 3 is handled. Any other type still updates isSearchSelect but triggers
        // no reload.
        when(refreshEvent.refreshType){
            3 -> {
                val entity = mParam as AppointmentClueParam
                refreshEvent.data?.let { data->
                    data.selectedData?.let{
                        // selectedData is walked as a sparse map from filter key to dictionary
                        // item: key 0 sets appointmentStatus and key 1 sets partType, each from
                        // the item's id. Filters whose key is missing are cleared afterwards. So
                        // with only key 0 selected, partType becomes null even if an earlier event
                        // had set it. Selections from other tabs leave both fields unchanged.
                        if (refreshEvent.tab == 1){
                            val selectStatusList = arrayListOf<Int>()
                            for (i in 0 until it.size()){
                                val key = it.keyAt(i)
                                selectStatusList.add(key)
                                val dict = it[key]
                                when(key){
                                    1 -> entity.partType = dict.id
                                    0 -> entity.appointmentStatus = dict.id
                                }
                            }
                            if (!selectStatusList.contains(0)) {
                                entity.appointmentStatus = null
                            }
                            if (!selectStatusList.contains(1)) {
                                entity.partType = null
                            }
                        }
                    }
                    // The date pair overwrites the visit-time range only when it is present. An
                    // absent pair keeps the previous range.
                    data.selectDate?.let {
                        entity.visitTimeStart = it.first
                        entity.visitTimeEnd = it.second
                    }
                }
                // An empty event resets every filter field, even ones the steps above have just
                // set, so the reload runs unfiltered.
                if (refreshEvent.isEmpty()) {
                    entity.visitTimeStart = ""
                    entity.visitTimeEnd = ""
                    entity.appointmentStatus = null
                    entity.partType = null
                }
                // The refresh indicator is turned on by hand before the reload. The safe call
                // skips this if the layout has no such view.
                view!!.findViewById<RefreshLayout>(R.id.rl_customer_list)?.isRefreshing = true
                this.refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun simpleRefresh(event: AppointmentListEvent) {
        // Any AppointmentListEvent reloads with the current param untouched.
        this.refresh()
    }


    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: AppointCluesBean) {
        // The clue id is saved before the view-id check, so it is stored even when a permission
        // check below stops the tap.
        SPUtils.put(mActivity, "customer_clue_resource_pool_id", data.id)
        when (view.id) {
            // 预约线索分配
            R.id.mDistributionRl -> {
                if (!hasAppointmentDistributionPermission) {
                    showToast(R.string.customer_appointment_no_permission_to_assign)
                    return
                }
                // The dispense screen gets a DTO marked for client dispensing with pageType 3,
                // plus the clue id as text and the clue's processorNo.
                val type = DispenseClueDto()
                type.isDispenseClient = true
                type.pageType = 3
                // Casting activity to Context needs the fragment to be attached, which holds while
                // it is handling a list tap.
                AnkoInternals.internalStartActivity(activity as Context, AppointmentDispenseClueActivity::class.java,
                        arrayOf("intent_data_key" to type
                        , "intent_data_key2" to data.id.toString()
                        , "intent_data_key3" to data.processorNo
                ))
                JumpAnimUtils.jumpTo(activity)
            }
            // 关联客户
            R.id.mRelatedCustomerRl -> {
                if (!hasAppointmentRelatedPermission) {
                    showToast(R.string.customer_appointment_no_associated_customer_permission)
                    return
                }
                AnkoInternals.internalStartActivity(activity as Context, AssociatedCustomerActivity::class.java,
                        arrayOf("intent_data_key" to data.id.toString()))
                JumpAnimUtils.jumpTo(activity)
            }
            // 跟进
            R.id.mFollowUpResultRl -> {
                // Follow-up and cancel open the detail screen on its result tab (destTab 1) with no
                // permission check. The default branch checks the detail permission and leaves
                // destTab unset.
                val dto = AppointmentDto(data.id.toString(), 1, appointmentStatus = data.appointmentStatus, destTab = 1)
                AnkoInternals.internalStartActivity(activity as Context, AppointmentDetailActivity::class.java,
                        arrayOf("intent_data_key" to dto
                        , "intent_data_key2" to data.id.toString()
                ))
                JumpAnimUtils.jumpTo(activity)
            }
            // 取消
            R.id.mCancelReasonRl -> {
                val dto = AppointmentDto(data.id.toString(), 1, appointmentStatus = data.appointmentStatus, destTab = 1)
                AnkoInternals.internalStartActivity(activity as Context, AppointmentDetailActivity::class.java,
                        arrayOf("intent_data_key" to dto
                        , "intent_data_key2" to data.id.toString()
                ))
                JumpAnimUtils.jumpTo(activity)
            }
            else -> {
                if (!hasAppointmentDetailPermission) {
                    showToast(R.string.customer_appointment_no_permission_at_present)
                    return
                }
                val dto = AppointmentDto(data.id.toString(), 1, appointmentStatus = data.appointmentStatus)
                AnkoInternals.internalStartActivity(activity as Context, AppointmentDetailActivity::class.java,
                        arrayOf("intent_data_key" to dto
                        , "intent_data_key2" to data.id.toString()
                ))
                JumpAnimUtils.jumpTo(activity)
            }
        }
    }

    override fun getType(): Int = 3
}
