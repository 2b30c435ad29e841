/*
 * Shows a paged list of follow-up tasks for one customer, loaded through
 * MerchantFollowUpTaskPresenter with a request parameter rebuilt from the fragment arguments on
 * each call to getParam. newInstance puts the data type, task type and customer id into those
 * arguments, and the adapter also receives the task type. Clicks on item children open a
 * cancel-reason dialog, open the write-follow-up screen, or open a call dialog. A
 * WriteFollowUpEvent arriving over EventBus reloads the list, and failed POST requests show a
 * message dialog instead of the base failure handling.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.biz.NetError
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.switchLinkViews
import com.td.framework.mvp.comm.RequestType
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.CluesToFollowUpTaskListAdapter
import com.galmera.cloud.merchants.merchant.module.follow.presenter.MerchantFollowUpTaskPresenter
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog

import org.greenrobot.eventbus.Subscribe

class CluesToFollowUpTaskListFragment
    : AppMvpLoadListDataBaseFragment<MerchantFollowUpTaskPresenter, TaskFollowUp>() {

    companion object {
        const val DATA_TYPE = "dataType"
        const val TASK_TYPE = "taskType"
        const val CLIENT_ID = "clientId"
        /**
         * dataType defaults to 1. The customer id is stored under the CLIENT_ID key, which
         * getParam reads back as clientId.
         */
        fun newInstance(dataType: Int = 1, taskType: Int, customerId: String): CluesToFollowUpTaskListFragment {
            val bundle = Bundle()
            bundle.putInt(DATA_TYPE, dataType)
            bundle.putInt(TASK_TYPE, taskType)
            bundle.putString(CLIENT_ID, customerId)
            return CluesToFollowUpTaskListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * 0是默认值
     */
    private val mTaskType: Int by lazy {
        // getInt gives 0 for a missing key, and the elvis covers null arguments, so the task type
        // is 0 whenever none was passed.
        arguments?.getInt(TASK_TYPE) ?: 0
    }
    // Both dialogs are assigned only inside contractCustomer and cancelTask, right before they are
    // shown. Their button listeners read these fields, and those listeners can only fire after
    // create has assigned them.
    private lateinit var mContractCustomerDialog: CommAlertDialog
    private lateinit var mCancelTaskDialog: CommAlertDialog
    override fun getAdapter(): BaseQuickAdapter<TaskFollowUp, out BaseViewHolder>? {
        return CluesToFollowUpTaskListAdapter(mTaskType, mDatas)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_clues_to_follow_up_task_list
    }

    override fun newP(): MerchantFollowUpTaskPresenter {
        return MerchantFollowUpTaskPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is set before calling super, so the value is already in place while the base
        // onViewCreated runs. It is true only for a nonzero task type.
        isCreate = mTaskType != 0
        super.onViewCreated(view, savedInstanceState)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 写跟进成功，刷新列表
     */
    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // This reloads with a fresh getParam, so a follow-up that was just written shows up in the
        // list.
        onRetry()
    }

    override fun getParam(): MerchantFollowUpTaskParam {
        // These `!!` calls throw if the fragment was built without arguments. newInstance always
        // sets them.
        val dataType = arguments!!.getInt(DATA_TYPE)
        val clientId = arguments!!.getString(CLIENT_ID)
        val taskType = mTaskType
        // A null client id is sent as an empty string.
        return MerchantFollowUpTaskParam(clientId ?: "", dataType = dataType, taskType = taskType)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: TaskFollowUp) {
        when (view.id) {
            R.id.mCancelTaskLl -> {
                //撤销跟进任务
                cancelTask(data.id.toString(), position)
            }
            R.id.mToCompleteTaskLl -> {
                //去完成这个任务
                val param = getParam()
                // The customer id is parsed leniently. For example, "123" becomes 123, while "" or
                // a non-numeric id gives a null id. completeId carries the task's own id so the
                // write screen can complete this task.
                navigationActivityFromPair(
                    "/Merchant/WriteFollowUpV3",
                    "intent_data_key" to WriteFollowUpDto(
                        id = param.customerId.toIntOrNull(),
                        name = data.customerName,
                        wayId = data.customerParameterId.toString(),
                        wayDesc = data.customerParameterName,
                        completeId = data.id
                    )
                )
            }
            R.id.mTaskRootRl -> {
            }
            R.id.mContractCustomerTv -> {
                //联系客户
                contractCustomer(data.customerName, data.mobile)
            }
        }
    }

    private fun cancelTask(taskId: String, position: Int) {
        // This local is captured by both listener lambdas. It is filled after builder.create and
        // before show, so it is set by the time any button is clicked.
        var mCancelMissionStatementEt: EditText? = null
        val builder = CommAlertDialog.Builder(mActivity)
        builder.setContentView(R.layout.dialog_for_cancel_mission_statement)
        builder.setOnDelayClickListener(R.id.mCancelMissionStatementTv, View.OnClickListener {
            mCancelTaskDialog.dismiss()

            mCancelMissionStatementEt?.closeKeyboard()

            showLoadingDialog("正在取消任务", false)
            // The reason falls back to an empty string. On success, the row at the position
            // captured when the dialog opened is removed and the whole list is redrawn.
            p?.cancelFollowUpTask(
                taskId, mCancelMissionStatementEt?.contentText() ?: "",
                {
                    dismissDialog()
                    showToast("取消成功")
                    mDatas?.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                },
                {
                    showMessageDialog("取消任务失败")
                })

        })
        builder.setOnDelayClickListener(R.id.mCancelDialogIv, View.OnClickListener {
            mCancelMissionStatementEt?.closeKeyboard()
            mCancelTaskDialog.dismiss()
        })

        // The dialog must be created before its views can be looked up with getView.
        mCancelTaskDialog = builder.create()
        val cancelMissionStatementTv =
            mCancelTaskDialog.getView(R.id.mCancelMissionStatementTv) as TextView
        mCancelMissionStatementEt =
            mCancelTaskDialog.getView(R.id.mCancelMissionStatementEt) as EditText
        //绑定键盘和事件
        cancelMissionStatementTv.switchLinkViews(1 to mCancelMissionStatementEt)
        mCancelTaskDialog.show()
        // The keyboard is opened after show, once the input is on screen.
        mCancelMissionStatementEt.openKeyboard()
    }

    override fun getSwipeRefreshLayout(): View? {
        // `view!!` throws if this is called before the view exists or after it is destroyed.
        return view!!.findViewById<RefreshLayout>(R.id.mCluesToFollowUpTaskListRl)
    }

    override fun getRecyclerView(): RecyclerView {
        return view!!.findViewById(R.id.mCluesToFollowUpTaskListRv)
    }

    // POST failures, such as the cancel request, show the server message or "取消失败". Every other
    // request type goes to the base handler.
    override fun handlerFail(error: NetError) {
        if (error.requestType == RequestType.POST) {
            showMessageDialog(error.message ?: "取消失败")
        } else
            super.handlerFail(error)
    }

    private fun contractCustomer(customerName: String?, customerPhone: String?) {
        val builder = CommAlertDialog.Builder(mActivity)
        builder.setContentView(R.layout.dialog_for_contact_customer)
        //设置联系人电话
        val nameAndPhone = (customerName ?: " ") +
                " " +
                (customerPhone ?: " ")
        // Missing parts become a single space. For example, a null name with phone "138" gives " "
        // + " " + "138", which is two spaces followed by 138.
        builder.setText(R.id.mNameAndPhoneTv, nameAndPhone)
        //取消按钮，取消拨打
        builder.setOnDelayClickListener(R.id.mCancelTv, View.OnClickListener {
            mContractCustomerDialog.dismiss()
        })
        //电话联系，拨打电话
        builder.setOnDelayClickListener(R.id.mCallTv, View.OnClickListener {
            // A null phone is passed to makeCall as an empty string. The call is skipped if the
            // fragment has no activity.
            activity?.makeCall(customerPhone ?: "")
            mContractCustomerDialog.dismiss()
        })
        mContractCustomerDialog = builder.create()
        mContractCustomerDialog.show()
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        // `context!!` throws if the fragment is not attached.
        return context!!.getColorCompat(R.color.background)
    }
}
