/*
 * Shows a paged list of merchant follow-up tasks, queried with a MerchantFollowUpTaskParam built
 * from the arguments that newInstance packs. search edits that param, and refresh resends it
 * through the presenter. While isLoadData is false the list shows content without loading and
 * ignores refreshes until a search turns loading on. Tapping a task opens its Flutter detail page;
 * the contact button opens a call dialog.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.makeCall
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.follow.presenter.MerchantFollowUpTaskPresenter
import com.galmera.cloud.merchants.merchant.module.follow.view.adapter.MerchantFollowUpTaskV3Adapter
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.entity.event.TaskListRefreshEvent
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog

import org.greenrobot.eventbus.Subscribe

/**
 *@use 商家跟进任务列表
 */
class MerchantFollowUpTaskFragment : AppMvpLoadListDataBaseFragment<MerchantFollowUpTaskPresenter, TaskFollowUp>() {


    companion object {
        const val CLIENT_ID = "clientId"
        const val DATA_TYPE = "dataType"
        const val IS_LOAD_DATA = "isLoadData"

        //任务类型
        const val TASK_TYPE = "taskType"

        /**
         *@param [dataType] 数据类型
         *@param [customerId] 客户ID
         *@param [taskType] 任务类型
         */
        fun newInstance(dataType: Int, taskType: Int, customerId: String = "", isLoadData: Boolean = true): MerchantFollowUpTaskFragment {
            val bundle = Bundle()
            bundle.putInt(DATA_TYPE, dataType)
            bundle.putInt(TASK_TYPE, taskType)
            bundle.putBoolean(IS_LOAD_DATA, isLoadData)
            bundle.putString(CLIENT_ID, customerId)
            return MerchantFollowUpTaskFragment().apply { arguments = bundle }
        }
    }

    /**
     * Read lazily from the arguments; it is 0 when none were set, which also leaves isCreate false
     * in onViewCreated.
     */
    private val taskType: Int by lazy { arguments?.getInt(TASK_TYPE) ?: 0 }
    /**
     * Gates all loading: onRefresh and the EventBus refresh do nothing while this is false.
     */
    private var isLoadData = true
    /**
     * Reassigned on every contact click. The dialog's button handlers read this field, which is
     * assigned before show is called.
     */
    private lateinit var mContractCustomerDialog: CommAlertDialog

    override fun getLayoutId() = R.layout.fragment_merchant_follow_up_task

    override fun newP() = MerchantFollowUpTaskPresenter(this)

    /**
     * requireView throws if it is called before the view exists or after it is destroyed.
     */
    override fun getSwipeRefreshLayout(): View {
        return requireView().findViewById<RefreshLayout>(R.id.rl_merchant_follow_up_task)
    }

    override fun getAdapter(): BaseQuickAdapter<TaskFollowUp, *> {
        // The adapter shares mDatas, so a clicked position indexes the same list the tap came
        // from.
        return MerchantFollowUpTaskV3Adapter(mDatas, taskType).apply {
            setDelayOnItemClickListener { _, _, position ->
                FlutterPageRouter.openFlutterPage(mActivity, "FollowTaskDetailPage", mapOf("taskId" to mDatas[position].id))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both flags are set before super.onViewCreated so they are in place when the base setup
        // runs; missing arguments mean no loading.
        isCreate = taskType != 0
        isLoadData = arguments?.getBoolean(IS_LOAD_DATA) ?: false
        super.onViewCreated(view, savedInstanceState)
        if (!isLoadData) {
            showContent()
        }
    }

    override fun onRefresh() {
        if (isLoadData) {
            super.onRefresh()
        }
    }

    /**
     * Sets the customer name filter and turns loading on. With firstLoading it refreshes now;
     * otherwise only isCreate is set and no request starts here.
     */
    fun search(key: String, firstLoading: Boolean) {
        (mParam as MerchantFollowUpTaskParam).customerName = key
        isLoadData = true
        showLoading()
        if (firstLoading) {
            onRefresh()
        } else {
            isCreate = true
        }

    }

    /**
     * Resends the current param, keeping any search key, but only when loading is on.
     */
    @Subscribe
    fun refresh(event: TaskListRefreshEvent) {
        if (isLoadData) {
            p?.refreshData(mParam as MerchantFollowUpTaskParam)
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rv_merchant_follow_up_task)
    }

    override fun getParam(): BaseParamsInfo {
        // Defaults to data type 0 and an empty client id when the arguments are missing.
        val dataType = arguments?.getInt(DATA_TYPE) ?: 0
        val clientId = arguments?.getString(CLIENT_ID)
        return MerchantFollowUpTaskParam(clientId ?: "", "", "", dataType, taskType = taskType)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: TaskFollowUp) {
        when (view.id) {
            R.id.mContractCustomerTv -> {
                // The dialog shows contacts and mobile separated by a space. Cancel dismisses it;
                // call dials the mobile and then dismisses.
                mContractCustomerDialog = CommAlertDialog.Builder(mActivity).run {
                    setContentView(R.layout.dialog_for_contact_customer)
                    setText(R.id.mNameAndPhoneTv, "${data.contacts} ${data.mobile}")
                    setOnDelayClickListener(R.id.mCancelTv) {
                        mContractCustomerDialog.dismiss()
                    }
                    setOnDelayClickListener(R.id.mCallTv) {
                        makeCall(data.mobile)
                        mContractCustomerDialog.dismiss()
                    }
                    create()
                }
                mContractCustomerDialog.show()
            }
            else -> {
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
