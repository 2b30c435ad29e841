/*
 * Screen for searching a customer's follow-up tasks by name, built on a list base activity that
 * loads pages from the parameter returned by getParam. Typing a query and pressing the keyboard's
 * search action stores the text in that parameter and refreshes. Results appear only while the
 * field holds text. Tapping a "search more" row asks the presenter for that single task type and
 * shows the back image. The back image asks the presenter to reload with the shared parameter.
 * Other tapped tasks open a page through FlutterPageRouter, and a child button opens a call
 * dialog.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.contentText
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.makeCall
import com.td.framework.expand.openKeyboard
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.MerchantSearchTaskFollowUp
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.follow.presenter.MerchantSearchFollowUpTaskPresenter
import com.galmera.cloud.merchants.merchant.module.follow.view.adapter.BaseSearchFollowUpListAdapter
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog

import kotlinx.android.synthetic.main.activity_merchant_search_follow_up_task.*

/**
 * 商户-搜索跟进待办
 */
class MerchantSearchFollowUpTaskActivity :
    AppMvpLoadListDataBaseActivity<MerchantSearchFollowUpTaskPresenter, TaskDetailsBean>(),
    TextView.OnEditorActionListener {

    // Assigned only inside onRecyclerViewItemChildClick, before the dialog's buttons can be
    // pressed, so their dismiss calls find it set.
    private lateinit var mContractCustomerDialog: CommAlertDialog

    // Read once from the intent; falls back to an empty id when the extra or intent is missing.
    private val mCustomerId by lazy { intent?.getStringDataExtra("intent_data_key") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_search_follow_up_task)
        initView()
        initEvent()
    }

    private fun initView() {
        // Both the list and the back image start hidden until a search returns.
        showRecycler(false)
        showImgBack(false)
    }

    override fun getParam(): BaseParamsInfo {

        // A taskType of -1 is the value the close button below treats as the combined search.
        return MerchantFollowUpTaskParam(
            customerId = mCustomerId,
            taskType = -1
        )
    }

    override fun onStart() {
        super.onStart()
        mSearchFlowUpEt?.openKeyboard()
    }

    override fun onStop() {
        super.onStop()
        mSearchFlowUpEt?.closeKeyboard()
    }

    private fun initEvent() {
        mSearchFlowUpTv?.setOnDelayClickListener {
            // Elvis binds tighter than the comparison, so a missing parameter counts as -1. A
            // negative taskType closes the screen; otherwise the back image click is replayed to
            // leave the single-type view.
            if ((mParam as? MerchantFollowUpTaskParam)?.taskType ?: -1 < 0) {
                finish()
            } else {
                mImageBack?.performClick()
            }
            mSearchFlowUpEt?.closeKeyboard()
        }

        mSearchFlowUpEt.setOnEditorActionListener(this)

        // Clears the current rows and hides itself before the presenter reloads with the same
        // parameter.
        mImageBack?.setOnDelayClickListener {
            (mParam as? MerchantFollowUpTaskParam)?.let {
                mDatas.clear()
                showLoading()
                showImgBack(false)
                p?.resetRefresh(it)
            }
        }
    }


    private fun showImgBack(show: Boolean) {
        mImageBack.visibilityOrGone(show)
    }

    private fun showRecycler(show: Boolean) {
        mRecycler.visibilityOrGone(show)
    }

    private fun startSearch() {
        // An empty field shows a toast and sends no request.
        if (mSearchFlowUpEt.contentText().isEmpty()) {
            showToast(R.string.please_input_search_content)
        } else {
            showLoading()
            mSearchFlowUpEt.closeKeyboard()
            (mParam as? MerchantFollowUpTaskParam)?.let {
                // The query text is written into the shared parameter so the refresh below sends
                // it.
                it.customerName = mSearchFlowUpEt.contentText()
            }
            refresh()
        }
    }

    override fun refreshSuccess(datas: List<TaskDetailsBean>) {
        showContent()
        // If the field was emptied while the request ran, the results stay hidden instead of being
        // shown.
        if (mSearchFlowUpEt.contentText().isEmpty()) {
            showRecycler(false)
        } else {
            super.refreshSuccess(datas)
            showRecycler(true)
            // Returns to the top so a new result set is not shown mid-scroll.
            getRecyclerView()?.scrollToPosition(0)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed (true); other actions return false and keep their
        // default handling.
        return (actionId == EditorInfo.IME_ACTION_SEARCH).apply {
            if (this) {
                startSearch()
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<TaskDetailsBean, *> {
        return BaseSearchFollowUpListAdapter().apply {
            setDelayOnItemClickListener { _, _, position ->
                val data = mDatas[position]
                if (data is TaskFollowUp) {
                    FlutterPageRouter.openFlutterPage(
                        mActivity,
                        "FollowTaskDetailPage",
                        mapOf("taskId" to data.id)
                    )
                } else if (data is MerchantSearchTaskFollowUp && data.itemType == BaseSearchFollowUpListAdapter.SEARCH_MORE) {
                    (mParam as? MerchantFollowUpTaskParam)?.let {
                        mDatas.clear()
                        showLoading()
                        showImgBack(true)
                        p?.startSearchSingleTypeTask(it, data.taskType)
                    }
                }
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return mRecycler
    }

    override fun newP(): MerchantSearchFollowUpTaskPresenter {
        return MerchantSearchFollowUpTaskPresenter(this)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: TaskDetailsBean) {
        // Only the contact button opens the dialog; other child clicks are ignored.
        if (view.id == R.id.mContractCustomerTv) {
            val item = data as TaskFollowUp
            val builder = CommAlertDialog.Builder(mActivity).apply {
                setContentView(R.layout.dialog_for_contact_customer)
                // The dialog shows the contact's name followed by the mobile number that the call
                // button dials.
                setText(R.id.mNameAndPhoneTv, "${item.contacts} ${item.mobile}")
                setOnDelayClickListener(R.id.mCancelTv) {
                    mContractCustomerDialog.dismiss()
                }
                setOnDelayClickListener(R.id.mCallTv) {
                    makeCall(item.mobile)
                    mContractCustomerDialog.dismiss()
                }
            }
            mContractCustomerDialog = builder.create()
            mContractCustomerDialog.show()
        }
    }

    // No pull-to-refresh layout is supplied for this screen.
    override fun getSwipeRefreshLayout(): View? {
        return null
    }
}
