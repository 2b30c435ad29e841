/*
 * Shows a task's details for submitting feedback. On creation it inflates the layout, asks the
 * presenter to load the details, then wires up the status picker, the feedback character counter
 * and the submit link. The load result only switches the screen between content and retry states.
 * The chosen status comes back through onActivityResult.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.switchLinkViews
import com.td.framework.expand.trackingInput
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.ChooseTaskStatusBean
import com.galmera.cloud.merchants.entity.bean.TaskDetailsBean
import com.galmera.cloud.merchants.entity.param.TaskDetailsParamGet
import com.galmera.cloud.merchants.entity.param.TaskDetailsParamPost
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.task.presenter.TaskDetailsPresenter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingActivity
import kotlinx.android.synthetic.main.activity_task_details_task.*

/**
 * <pre>
 *     desc  : 提交任务反馈
 * </pre>
 */


@Route(path = "/task/task_details")
class TaskDetailsActivity : AppMvpLoadingActivity<TaskDetailsPresenter>(), PostAndGetContract.View<TaskDetailsBean> {

    // Built lazily on first access, which is the getData call in onCreate; it is sent with
    // whatever its no-argument constructor sets.
    private val mParamGet: TaskDetailsParamGet by lazy { TaskDetailsParamGet() }//数据获取参数

    private val mParamPost: TaskDetailsParamPost by lazy { TaskDetailsParamPost() }//数据提交参数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_task_details_task))
        p?.getData(mParamGet)
        initEvent()
    }

    private fun initEvent() {

        // Opens the status picker for a result; onActivityResult checks for the same REQUEST_CODE
        // before it accepts the reply.
        mTaskStateRL?.setOnClickListener {
            AnkoInternals.internalStartActivityForResult(this, ChooseTaskStatusActivity::class.java, REQUEST_CODE, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        //监听输入内容个数
        mFeedbackInfoET?.trackingInput {
            // it is the current input count, so 12 typed characters show as 12/300.
            mFeedbackNumTV?.text = "$it/300"
        }

        //提交
        mTaskSubmitTV?.switchLinkViews(
                2.to(mFeedbackInfoET),
                4.to(mTaskStateTV)
        )

    }

    override fun newP() = TaskDetailsPresenter(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent is ignored even when the result is OK, so the status label keeps its
        // previous text.
        data?.run {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                // The safe cast yields null if the extra is missing or of another type, which
                // leaves the label unchanged.
                val bean = getSerializableExtra("intent_data_key") as? ChooseTaskStatusBean
                // A leading space is prepended, so a status named Done is displayed as " Done".
                bean?.apply { mTaskStateTV?.text = " ${bean.name}" }

            }

        }
    }

    override fun getDataSuccess(responseData: TaskDetailsBean) {
        // The returned bean is not read; success only replaces the loading view with the content.
        showContent()
    }

    override fun postDataSuccess() {

    }

    override fun getDataFail() {
        // Shows the retry state in place of the content.
        showRetry()
    }

    override fun postDataFail(msg: String?) {

    }

    override fun onRetry() {

    }

}
