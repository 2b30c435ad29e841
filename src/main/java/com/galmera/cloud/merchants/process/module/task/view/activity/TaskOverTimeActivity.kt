/*
 * Shows the overdue explanations recorded for one task and lets the user add or delete them. On
 * create it asks the presenter for the record list. getDataSuccess fills the list and hides the
 * input and submit controls when status is 3. Submitting posts the typed reason with the task id.
 * A successful post or delete calls loadData again to refresh the screen.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.base.listener.BaseTextWatcher
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.dto.OverdueDto
import com.galmera.cloud.merchants.process.entity.param.OverTimeParam
import com.galmera.cloud.merchants.process.entity.vo.OverTimeVo
import com.galmera.cloud.merchants.process.module.task.presenter.OverduePresenter
import com.galmera.cloud.merchants.process.module.task.view.adapter.TaskOverTimeAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import kotlinx.android.synthetic.main.activity_over_time.*

class TaskOverTimeActivity : AppMvpBaseActivity<OverduePresenter>(), PostAndGetContract.View<OverdueDto> {

    private val mOverTimeVo by lazy { OverTimeVo() }
    // The task id comes from the launching intent and is 0 when the extra is absent. It is lazy,
    // so it is read only after the intent exists.
    private val id by lazy { intent.getIntExtra("intent_data_key", 0) }

    override fun newP(): OverduePresenter = OverduePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_over_time))
        loadData()
        addListener()
    }

    fun loadData() {
        // Submit stays disabled until the text watcher sees valid input, so a reload cannot leave
        // a stale enabled button.
        mTextOverTimeSubmit.isEnabled = false
        showLoading()
        val param = OverTimeParam()
        param.id = id
        p?.getData(param)
    }

    override fun onRetry() {
        loadData()
    }

    override fun getDataFail() {
        showToast(getString(R.string.request_data_failure))
    }

    private fun addListener() {
        mInputOverTimeInfo.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // input is limited to 72 characters
                mLimitNumTv.text = "${s?.length}/72"
                // Enabled only for 1 to 72 characters. The !! cannot fail, because isEmpty already
                // returned true for null.
                mTextOverTimeSubmit.isEnabled =
                    (!TextUtils.isEmpty(s) && s?.length!! <= 72)
            }
        })
        // The same mOverTimeVo is reused for every submission, and its id and reason are
        // overwritten just before posting.
        mTextOverTimeSubmit.setOnDelayClickListener { showLoadingDialog(getString(R.string.please_waiting), true); mOverTimeVo.run {followUpTaskId = id
            reasonOverdue = mInputOverTimeInfo.text.toString() }
        mInputOverTimeInfo.closeKeyboard()
            p?.postData(mOverTimeVo)
        }
    }

    override fun getDataSuccess(responseData: OverdueDto?) {
        showContent()
        responseData?.apply {
            // Status 3 hides the input and submit controls, and the item click handler below also
            // refuses deletes in that state.
            mLayoutOverTimeInfo?.visibilityOrGone(this.status != 3)
            mTextOverTimeSubmit?.visibilityOrGone(this.status != 3)
            mRecyclerViewOverTimeRecord.layoutManager = LinearLayoutManager(this@TaskOverTimeActivity)
            val adapter = TaskOverTimeAdapter(this.overdueExplanation)
            BasicAdapterHelper.initAdapterVertical(mActivity, adapter, mRecyclerViewOverTimeRecord)
            // The position indexes the overdueExplanation list captured here, which is the same
            // list given to the adapter.
            adapter.setOnItemChildClickListener { _, _, position ->
                if (this.status != 3)showConfirmDialog(
                        "删除",
                        getString(R.string.confirm_delete), onDialogConfirmListener = {
                            showLoadingDialog(getString(R.string.please_waiting), true)
                            p?.deleteOverdue(this@apply.overdueExplanation[position].id) {resData-> dismissDialog()
                                // Only a success code reloads the list. Any other response shows
                                // its message, and a null response just closes the dialog.
                                resData?.let { if (it.code == CodeMsgModel.SUCCESS_CODE){showToast(getString(R.string.delete_success)); loadData()} else showToast(it.message)} } } )
            }
            mRecyclerViewOverTimeRecord.adapter = adapter
        }
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(getString(R.string.handle_failure))
    }

    override fun postDataSuccess() {
        dismissDialog()
        mInputOverTimeInfo.setText("")
        // The input area is hidden after a successful post, and loadData then sets its visibility
        // again from the returned status.
        mLayoutOverTimeInfo.visibility = View.GONE
        loadData()
    }
}
