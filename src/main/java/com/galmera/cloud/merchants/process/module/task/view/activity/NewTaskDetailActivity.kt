/*
 * Shows one follow-up task, loaded by the integer ID in the launching intent, and lets the user
 * record follow-up text and a next plan, then save or submit it. onCreate shows a loading state
 * and asks the presenter for the detail. getDataSuccess fills the header fields and status
 * styling, then builds either the system-task section (createType 1) or the customer-task section.
 * The guide button fetches guidance through the presenter once and caches the built dialog in
 * mGuideDialog. Save and submit share one payload object, whose status byte (0 save, 1 submit)
 * postDataSuccess reads back to pick the toast and whether to broadcast a list refresh.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.checkRxPermission
import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpRecordBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.FollowUpGuideBean
import com.galmera.cloud.merchants.process.entity.bean.FollowUpRecord
import com.galmera.cloud.merchants.process.entity.param.TaskDetailsParamGet
import com.galmera.cloud.merchants.process.module.task.presenter.TaskDetailsPresenterV3
import com.galmera.cloud.merchants.process.module.task.view.adapter.FollowUpGuideAdapter
import com.galmera.cloud.merchants.process.module.task.view.adapter.FollowUpRecordAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.TaskDetailsParamPostV3
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetail
import com.galmera.cloud.merchants.provider.entity.event.TaskListRefreshEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.FormatUtil
import com.galmera.cloud.merchants.provider.util.JsonUtil

import kotlinx.android.synthetic.main.activity_new_task_detail.*

import org.greenrobot.eventbus.EventBus

import kotlin.properties.Delegates

/**
 * Describe: 任务详情页界面
 */
class NewTaskDetailActivity : AppMvpBaseActivity<TaskDetailsPresenterV3>(),
        PostAndGetContract.View<TaskDetail> {

    /*** 指导弹框 */
    private var mGuideDialog: Dialog? = null

    /*** 任务ID */
    private val mTaskId: Int by lazy { intent.getIntExtra("intent_data_key", -1) }

    /**
     * Built once from mTaskId, which is -1 if the extra is missing, and reused by onCreate and
     * onRetry so a retry queries the same task.
     */
    private val mParamGet by lazy {
        TaskDetailsParamGet(mTaskId)
    }

    /**
     * One shared payload instance: post() overwrites its fields on every click, and
     * postDataSuccess reads status back from this same object to tell save from submit.
     */
    private val mTaskDetailParamPost by lazy {
        TaskDetailsParamPostV3()
    }

    /**
     * Assigned only in initSystemTask; reading it before that has run throws
     * IllegalStateException.
     */
    private var followUpRecords: ArrayList<FollowUpRecord> by Delegates.notNull()

    override fun newP(): TaskDetailsPresenterV3 = TaskDetailsPresenterV3(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view access, so it comes before showLoading
        // and addListener.
        setContentView(inflateView(R.layout.activity_new_task_detail))
        showLoading()
        p?.getData(mParamGet)
        // Listeners are attached right after the request is issued, whether or not the load later
        // succeeds.
        addListener()
    }

    override fun onRetry() {
        p?.getData(mParamGet)
    }

    override fun getDataFail() {
        showRetry()
    }

    /**
     * A null detail still switches to the content state, but no field is filled.
     */
    override fun getDataSuccess(taskDetail: TaskDetail?) {
        showContent()
        taskDetail?.apply {
            // 显示任务基础的信息展示
            mDetailsTextCompanyName.text = customerName ?: ""
            mDetailsTextContactName.text = contacts ?: ""
            mDetailsTextPhone.text = FormatUtil.formatMobileLine(mobile)

            // 跟进方式
            mDetailsTextFollowUpWay.text = customerParameterName ?: ""

            // 计划时间
            try {
                // Keeps the part before the first space, e.g. "A B" becomes "A"; a null value
                // makes !! throw, and the catch then clears the field.
                mDetailsTextDate.text = "${followUpTimeShow?.split(" ")!![0]}"
            } catch (e: Exception) {
                e.printStackTrace()
                mDetailsTextDate.text = ""
            }

            var textStatus = ""
            // Status 3 greys every field, hides the star and shows the overtime link; 2 colours
            // the label mainColor; 1 appends overdueDays, e.g. 5 gives "已逾期5". Any other value
            // leaves the label empty and the colours at their defaults.
            when (status.toInt()) {
                //已完成
                3 -> {
                    text_small_star.visibility = View.GONE
                    mDetailsTextCompanyName.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.lv2TextColor))
                    mDetailsTextContactName.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.lv2TextColor))
                    mDetailsTextPhone.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.lv2TextColor))
                    mDetailsTextFollowUpWay.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.lv2TextColor))
                    mDetailsTextDate.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.lv2TextColor))
                    mDetailsTextStatus.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.lv2TextColor))
                    mTextOverTimeInfo.visibility = View.VISIBLE
                    textStatus = "已完成"
                }
                // 待完成
                2 -> {
                    mDetailsTextStatus.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.mainColor))
                    textStatus = "待完成"
                }
                // 已逾期
                1 -> {
                    textStatus = "已逾期" + overdueDays
                    mTextOverTimeInfo.visibility = View.VISIBLE
                    mDetailsTextStatus.setTextColor(ContextCompat.getColor(this@NewTaskDetailActivity, R.color.color_ff5265))
                }
            }
            mDetailsTextStatus.text = textStatus

            // Rebound on every successful load and captures this detail's mobile. Without
            // CALL_PHONE permission it requests it and places the call from the grant callback.
            mDetailsImagePhone.setOnDelayClickListener {
                if (checkRxPermission(this@NewTaskDetailActivity, Manifest.permission.CALL_PHONE)) {
                    callPhone(this@NewTaskDetailActivity, mobile)
                } else {
                    requestCallPhonePermissions(this@NewTaskDetailActivity) {
                        callPhone(this@NewTaskDetailActivity, mobile)
                    }
                }
            }

            // Only createType 1 is a system task; every other value, including 0, takes the
            // customer path.
            if (createType == 1) {
                initSystemTask(this)
            } else {
                initCustomerTask(this)
            }
        }
    }

    /**
     * followUpRecord may hold a JSON array of MerchantFollowUpRecordJsonBean. If it parses to at
     * least one item, the task field is replaced with the first item's content (null becomes "");
     * otherwise the raw string is shown. This runs after the status block, so it hides the
     * overtime link even when status 1 or 3 had shown it.
     */
    private fun initCustomerTask(task: TaskDetail) {
        mCustomerTaskRootLL?.visibilityOrGone(true)
        mTextOverTimeInfo?.visibilityOrGone(false)
        val content = task.followUpRecord
        if (content.isNotEmpty()) {
            val list = JsonUtil.strToList(content, MerchantFollowUpRecordJsonBean::class.java)
            if (list.isNotEmpty()) {
                task.followUpRecord = list[0].content ?: ""
            }
        }
        mCustomerFlowUpTv?.text = task.followUpRecord
    }


    /**
     * 系统任务
     */
    private fun initSystemTask(task: TaskDetail) {
        // canEdit needs a status other than 3 and the TokenHelper check on managerNo to pass; it
        // gates every editor below.
        followUpRecords = JsonUtil.strToList(task.followUpRecord, FollowUpRecord::class.java)
        val canEdit = task.status != 3 && TokenHelper.isCurrentUserData(task.managerNo)
        mSystemTaskRootLL?.visibilityOrGone(true)
        mLayoutFollowUpOperation.visibilityOrGone(canEdit)
        // 显示上一次后续计划
        mLayoutFollowUpPlan.visibilityOrGone(!TextUtils.isEmpty(task.lastTimeFollowUpPlan)) {
            mTextFollowUpPlan.text = task.lastTimeFollowUpPlan
        }
        // The single free-text editor appears only when no records parsed and the task is either
        // editable or already has text; with an empty string and canEdit false it stays hidden.
        mEditFollowUp?.visibilityOrGone(followUpRecords.isEmpty()
                && (canEdit || !TextUtils.isEmpty(task.followUpRecord))) {
            it.setText(task.followUpRecord)
            it.isEnabled = canEdit
        }
        // Lists the parsed records; post() later reads each record's content from followUpRecords.
        mRecyclerView.visibilityOrGone(followUpRecords.isNotEmpty()) { view ->
            view.layoutManager = LinearLayoutManager(this@NewTaskDetailActivity)
            val adapter = FollowUpRecordAdapter(followUpRecords)
            adapter.canEdit = canEdit
            view.adapter = adapter
        }
        // 展示任务更新
        mLayoutFollowUp.visibilityOrGone(followUpRecords.isNotEmpty() && (canEdit || !TextUtils.isEmpty(task.followUpPlan))) {
            mEditSubsequentPlan.setText(task.followUpPlan)
            mEditSubsequentPlan.isEnabled = canEdit
        }
    }

    private fun addListener() {
        // 查看指导
        mTextLookFollowUp.setOnDelayClickListener {
            // Once built, the dialog is reused, and later clicks make no request.
            if (mGuideDialog != null) {
                mGuideDialog?.show()
            } else {
                showLoadingDialog(getString(R.string.please_waiting),true)
                p?.queryGuide(mTaskId) {
                    it?.apply {
                        dismissDialog()
                        var list = arrayListOf<FollowUpGuideBean>()
                        // Requires the success code and non-null data; missing or empty guidelines
                        // give an empty list. On failure a message dialog is shown and
                        // mGuideDialog stays null, so the next click fetches again.
                        if (code == CodeMsgModel.SUCCESS_CODE && this.data != null) {
                            if (this.data?.followUpGuidelines?.isNotEmpty() == true) {
                                list = JsonUtil.strToList(this.data!!.followUpGuidelines, FollowUpGuideBean::class.java)
                            }
                            // A second null check, so the dialog is built at most once even if
                            // several responses arrive.
                            if (mGuideDialog == null) {
                                mGuideDialog = Dialog(mActivity, R.style.DialogTransparent)
                                val view = layoutInflater.inflate(R.layout.dialog_look_follow_up, null, false)
                                // 关闭按钮
                                view.findViewById<ImageView>(R.id.mImageCancel).setOnDelayClickListener { mGuideDialog?.dismiss() }
                                // 设置指导列表
                                view.findViewById<RecyclerView>(R.id.mGuideRecyclerView).apply {
                                    layoutManager = LinearLayoutManager(mActivity)
                                }
                                val guideAdapter = FollowUpGuideAdapter(list)
                                BasicAdapterHelper.initAdapterVertical(mActivity, guideAdapter, view.findViewById(R.id.mGuideRecyclerView))
                                // Each guide item opens WebBrowserActivity with the item's URL as
                                // the intent data.
                                guideAdapter.onItemClick = { url ->
                                    startActivity(Intent(this@NewTaskDetailActivity, WebBrowserActivity::class.java).apply {
                                        data = Uri.parse(url)
                                    })
                                }
                                view.findViewById<RecyclerView>(R.id.mGuideRecyclerView).adapter = guideAdapter
                                mGuideDialog?.setContentView(view)
                            }
                            mGuideDialog?.show()
                        } else {
                            showMessageDialog(message)
                        }
                    }
                }
            }
        }
        // 确认提交
        mTextSubmit.setOnDelayClickListener {
            // Status byte 1 marks a submit.
            post(1.toByte())
        }
        // 保存数据
        mTextSave.setOnDelayClickListener {
            // Status byte 0 marks a save.
            post(0.toByte())
        }
        mTextOverTimeInfo.setOnDelayClickListener {
            // Opens the overtime info route with the same task ID.
            navigationActivityFromPair(this, "/task/over_time_info", "intent_data_key" to mTaskId)
        }
    }

    /**
     * Validates before sending. A visible single editor must be non-empty; otherwise every parsed
     * record must have content. The first empty one shows a toast, and because forEach is inlined,
     * return leaves post() before any request. With no records an empty list is sent.
     */
    private fun post(status: Byte) {
        mTaskDetailParamPost.taskId = mTaskId
        // Read even when the plan editor is hidden, so the payload always carries its current
        // text.
        mTaskDetailParamPost.taskDesc = mEditSubsequentPlan.text.toString().trim()
        if (mEditFollowUp.visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(mEditFollowUp.contentText())) {
                showToast(getString(R.string.please_input_follow_up_need))
                return
            }
            // Wraps the text as one record, with an empty first argument.
            mTaskDetailParamPost.followUpRecord = arrayListOf(WriteFollowUpRecordBean("", mEditFollowUp.contentText()))
        } else {
            val list = arrayListOf<WriteFollowUpRecordBean>()
            followUpRecords.forEach {
                if (TextUtils.isEmpty(it.content)) {
                    showToast(getString(R.string.please_input_follow_up_need))
                    return
                }
                list.add(WriteFollowUpRecordBean("", it.content))
            }
            mTaskDetailParamPost.followUpRecord = list
        }
        mTaskDetailParamPost.status = status
        // This dialog is dismissed in postDataFail or postDataSuccess.
        showLoadingDialog(getString(R.string.please_waiting),true)
        p?.postData(mTaskDetailParamPost)
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        // Falls back to the generic failure string when the server gives no message.
        showToast(msg ?: getString(R.string.post_failure))
    }

    override fun postDataSuccess() {
        dismissDialog()
        // 0 means save; any other value is treated as submit, which locks the plan editor and
        // posts TaskListRefreshEvent. Both paths then close the screen.
        if (mTaskDetailParamPost.status.toInt() == 0) {
            showToast(getString(R.string.save_success))
        } else {
            showToast(getString(R.string.submit_success))
            mEditSubsequentPlan.isEnabled = false
            // 发送刷新任务列表消息
            EventBus.getDefault().post(TaskListRefreshEvent())
        }
        finish()
    }

    /**
     * Makes the view VISIBLE and runs the callback on it only when shown. Otherwise it sets GONE
     * and skips the callback, so anything the callback would set keeps its previous value.
     */
    private fun <T : View> T.visibilityOrGone(isShowView: Boolean, isTrue: ((T) -> Unit)? = null) {
        if (isShowView) {
            visibility = View.VISIBLE
            isTrue?.invoke(this)
        } else {
            visibility = View.GONE
        }
    }


    /**
     * Item shape parsed by initCustomerTask; content is nullable, and both fields default when
     * absent.
     */
    data class MerchantFollowUpRecordJsonBean(val title: String = "", val content: String? = "")

}
