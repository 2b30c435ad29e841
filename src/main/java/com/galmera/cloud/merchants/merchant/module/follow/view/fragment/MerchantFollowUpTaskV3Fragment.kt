/*
 * Shows a refreshable list of follow-up tasks on top of a list-loading MVP base fragment, with a
 * presenter that fetches the rows using a MerchantFollowUpTaskParam built from the fragment
 * arguments. Callers create it through newInstance, which packs the filters into the arguments
 * bundle that getParam, taskType and onViewCreated read later. Loading can be held back until
 * search is called, which writes the customer name onto the shared param and turns loading on.
 * EventBus events reload the list, tapping a row opens a Flutter detail page, and the contact
 * button opens a dialog that calls the task's mobile number.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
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
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import org.greenrobot.eventbus.Subscribe

class MerchantFollowUpTaskV3Fragment : AppMvpLoadListDataBaseFragment<MerchantFollowUpTaskPresenter, TaskFollowUp>() {

    companion object {
        const val DATA_TYPE = "dataType"
        /**
         * 判断是"我的任务"或"全部任务"，0-全部任务，1-我的任务
         */
        const val TASK_TYPE = "taskType"
        /**
         * 判断是否新建任务
         */
        const val IS_CREATE = "isCreate"
        /**
         * 是否需要加载数据
         */
        const val IS_LOAD_DATA = "isLoadData"

        const val CLIENT_ID = "clientId"

        /**
         * @param dataType   任务类型（全部1，已完成2，进行中3，待处理4，已过期5），
         * @param taskType   0-全部任务，1-我的任务
         * @param customerId 客户ID
         * @param isCreate   判断是否新建任务
         * @param isLoadData 判断本页面是否显示
         */
        fun newInstance(dataType: Int,
                        taskType: Int,
                        customerId: String = "", isCreate: Boolean, isLoadData: Boolean = true,isPubResPool:Boolean): MerchantFollowUpTaskV3Fragment {
            val fragment = MerchantFollowUpTaskV3Fragment()
            val bundle = Bundle()
            bundle.putInt(DATA_TYPE, dataType)
            bundle.putInt(TASK_TYPE, taskType)
            bundle.putBoolean("isPubResPool", isPubResPool)
            bundle.putBoolean(IS_LOAD_DATA, isLoadData)
            bundle.putString(CLIENT_ID, customerId)
            bundle.putBoolean(IS_CREATE, isCreate)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read lazily, so the arguments set by newInstance are already attached; missing arguments
     * give 0 (all tasks). The value goes to the adapter and the param, and it decides which
     * WriteFollowUpEvent flag triggers a reload.
     */
    private val taskType by lazy {
        arguments?.getInt(TASK_TYPE) ?: 0
    }

    /**
     * 判断是否需要加载数据
     */
    private var isLoadData = true

    /**
     * 拨打联系人dialog
     */
    private lateinit var mContractCustomerDialog: CommAlertDialog

    private var mIsCustomerFollowUp = true

    fun setIsCustomerFollowUp(yes: Boolean){
        this.mIsCustomerFollowUp = yes
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_follow_up_task
    }

    override fun newP(): MerchantFollowUpTaskPresenter {
        return MerchantFollowUpTaskPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View {
        return requireView().findViewById<RefreshLayout>(R.id.rl_merchant_follow_up_task)
    }

    override fun getAdapter(): BaseQuickAdapter<TaskFollowUp, *> {
        return MerchantFollowUpTaskV3Adapter(mDatas,
            taskType).apply {
            // The position indexes straight into mDatas, because that is the same list handed to
            // the adapter.
            setDelayOnItemClickListener { adapter, view, position ->
                //查看任务详情
                FlutterPageRouter.openFlutterPage(mActivity as Context, "FollowTaskDetailPage", mapOf(
                    Pair("taskId", mDatas[position].id)
                ))

            }
        }
    }

    /**
     * 根据参数决定创建时是否加载数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isCreate is inherited and is set to the inverse of the argument, so passing isCreate =
        // true here stores false.
        isCreate = !(arguments?.getBoolean(IS_CREATE) ?: false)
        isLoadData = arguments?.getBoolean(IS_LOAD_DATA) ?: false
        Log.e("TAG", "onViewCreated: isLoadData=${isLoadData},isCreate=${taskType != 0}")

        // Both flags are assigned before super.onViewCreated runs, so the base class sees the
        // argument values rather than the defaults if it reads them during view creation.
        super.onViewCreated(view, savedInstanceState)
        // When loading is deferred, the page is switched to its content state so it does not stay
        // on the loading view.
        if (!isLoadData) {
            showContent()
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh does nothing until loading has been enabled, either by the argument or
        // by search.
        if (isLoadData) {
            super.onRefresh()
        }
    }

    /**
     * The name is stored on the shared param, so later refreshes and event reloads keep the
     * filter. For example, search("Li", true) refreshes at once, while search("Li", false) only
     * shows loading and sets isCreate, leaving the request to the base class.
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

    @Subscribe
    fun refresh(event: TaskListRefreshEvent) {
        if (isLoadData) {
            // Reloads through the presenter with the current param, including any customer name
            // set by search; if p is null, nothing happens.
            p?.refreshData(mParam as MerchantFollowUpTaskParam)

        }
    }

    @Subscribe
    fun refresh(event: WriteFollowUpEvent) {
        // All tasks (0) reload only on event.isNext, and my tasks (1) only on event.isWrite; any
        // other taskType never reloads here.
        if (isLoadData && taskType == 0 && event.isNext) {
            //全部任务--填写了下次跟进
            onRetry()

        } else if (isLoadData && taskType == 1 && event.isWrite) {
            //我的任务——填写了跟进记录
            onRetry()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.rv_merchant_follow_up_task)
    }

    override fun getParam(): BaseParamsInfo {
        // Missing arguments give dataType 0 and an empty client id, which is passed as the param's
        // first positional argument.
        val dataType = arguments?.getInt(DATA_TYPE) ?: 0
        val taskListId = arguments?.getString(CLIENT_ID) ?: ""
        return MerchantFollowUpTaskParam(
            taskListId,
            dataType = dataType,
            taskType = taskType
        )
    }

    /**
     * 点击联系客户，弹出拨打电话对话框
     */
    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: TaskFollowUp
    ) {
        when (view.id) {
            R.id.mContractCustomerTv -> {
                // A new dialog is built on each tap and replaces mContractCustomerDialog. The
                // listeners read that field when clicked, and by then it holds this dialog, since
                // it is assigned before show.
                val builder = CommAlertDialog.Builder(mActivity as Context)
                builder.setContentView(R.layout.dialog_for_contact_customer)
                builder.setText(R.id.mNameAndPhoneTv, "${data.contacts} ${data.mobile}")
                builder.setOnDelayClickListener(R.id.mCancelTv, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        mContractCustomerDialog.dismiss()
                    }
                })
                builder.setOnDelayClickListener(R.id.mCallTv, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // If the fragment has no activity, no call is made, but the dialog is
                        // still dismissed.
                        this@MerchantFollowUpTaskV3Fragment.activity?.makeCall(data.mobile)
                        mContractCustomerDialog.dismiss()
                    }
                })
                mContractCustomerDialog = builder.create()
                mContractCustomerDialog.show()
            }
            else -> {
            }
        }
    }
}
