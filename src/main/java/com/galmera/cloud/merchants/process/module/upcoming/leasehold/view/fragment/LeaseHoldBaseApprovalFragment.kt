/*
 * Builds a lease-hold approval screen from the serialized LeaseHoldBean in the fragment arguments
 * and sends an approval through the subclass. initView turns each process section into an
 * expandable title item with content rows and hands them to ApproveBaseInfoAdapter. The comment
 * text lives in mApproveSuggestTv and is shared with CommentDialogFragment through the
 * DialogFragmentDataCallback methods. A pass click opens a loading dialog and calls the abstract
 * onAgreeClick; postSuccess or postFail then closes that dialog.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.expand.contentText
import com.td.framework.mvp.base.MvpBaseLoadingFragment
import com.td.framework.mvp.contract.PostContract
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.LeaseHoldBean
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsContentItem
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsTitleItem
import com.galmera.cloud.merchants.entity.event.UpcomingReviewSuccessEvent
import com.galmera.cloud.merchants.entity.process.ProcessTaskDetails
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ApproveBaseInfoAdapter
import com.galmera.cloud.merchants.process.ui.dialog.CommentDialogFragment
import com.galmera.cloud.merchants.process.ui.dialog.DialogFragmentDataCallback
import kotlinx.android.synthetic.main.fragment_lease_hold_approval.*

abstract class LeaseHoldBaseApprovalFragment<P>:
    MvpBaseLoadingFragment<P>(),
    PostContract.View,
    DialogFragmentDataCallback {

    // Read lazily on first access; the cast throws if the "intent_data_key" argument is missing or
    // of another type, so the fragment must be created with that key set.
    protected val mLeaseHoldBean : LeaseHoldBean by lazy {
        arguments?.getSerializable("intent_data_key") as LeaseHoldBean
    }
    // Holds one title item per section and is passed by reference to mAdapter, so its contents
    // must be filled before expandAll is called.
    private val mDatas = arrayListOf<ProcessDetailsTitleItem>()

    private val mAdapter : ApproveBaseInfoAdapter by lazy {
        ApproveBaseInfoAdapter(mDatas)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lease_hold_approval, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    private fun initEvent() {

        // This fragment is passed to the dialog, which reads and writes the comment through
        // getCommentText and sendComment.
        mApproveSuggestTv?.setOnClickListener {
            CommentDialogFragment(this).show(
                childFragmentManager,
                "CommentDialogFragment"
            )
        }


        mApprovePassTV?.setOnClickListener {
            // The loading dialog opened here is closed only by postSuccess or postFail, so every
            // onAgreeClick implementation must end in one of them; approveFlag 1 is sent for the
            // pass action.
            showLoadingDialog("提交中", true)
            onAgreeClick(mApproveSuggestTv.contentText(),1)
        }
    }

    override fun getCommentText(): String {
        return mApproveSuggestTv.contentText()
    }

    override fun setCommentText(commentTextTemp: String?) {
        mApproveSuggestTv?.text = commentText
    }

    override fun sendComment(commentText: String?) {
        mApproveSuggestTv.text = commentText
    }

    private fun initView() {

        // Cleared first so a recreated view does not add the sections a second time.
        mDatas.clear()
        // Each element of processTaskDetails is one section, and its index is compared with
        // taskCurrentNo: with taskCurrentNo = 1, section 0 gets 0, section 1 gets 1 and section 2
        // gets -1, and sections 1 and 2 are marked isNotApprove.
        mLeaseHoldBean?.processAllTaskDetailsNew?.apply {
                processTaskDetails?.forEachIndexed { section ,it ->
                    // 1: current node, 0: already passed (taskCurrentNo > section), -1: not reached yet
                    val currentTask: Int = when {
                        taskCurrentNo == section -> 1
                        taskCurrentNo > section -> 0
                        else -> -1
                    }
                    // 是否是待审批
                    val isNotApprove = taskCurrentNo <= section

                    val processDetailsTitleItem = ProcessDetailsTitleItem(currentTask, processTaskDetails!!.size)
                    var contentSize = it.size
                    // nodes without operators are not shown
                    val removeList = arrayListOf<ProcessTaskDetails>()
                    it.forEach { taskDetail ->
                        val taskOperators = taskDetail.taskOperators
                        if (taskOperators == null || taskOperators.isEmpty()) {
                            removeList.add(taskDetail)
                        }
                    }

                    // Entries are removed from the bean's own list, so the removal persists in
                    // mLeaseHoldBean; with 4 details of which 1 has no operators, contentSize goes
                    // from 4 to 3.
                    if(removeList.size > 0) {
                        it.removeAll(removeList)
                        contentSize -= removeList.size
                    }

                    it.forEachIndexed { position, detail ->
                        val processTaskDetails = detail.taskOperators
                        // Only the first operator is shown; the filter above leaves only entries
                        // with a non-empty list, so get(0) has an element.
                        val processResultItem = processTaskDetails?.get(0)

                        // A taskStatus of 1 gives the approved label and 0 the pending label; any
                        // other value, or a null status, gives the rejected label.
                        var applyResult = when (processResultItem?.taskStatus) {
                            1 -> {
                                "通过"
                            }
                            0 -> {
                                "待处理"
                            }
                            else -> {
                                "驳回"
                            }
                        }

                        val contentItem = detail.taskName.orEmpty()
                        val applyUserItem = processResultItem?.userName.orEmpty()
                        val applyTimeItem = DateUtils.getTimeString(
                            processResultItem?.completeTime,
                            DateUtils.FORMAT_3
                        )
                        // position is the index within the filtered list and contentSize is that
                        // list's length.
                        val commentItem = ProcessDetailsContentItem(
                            position,
                            contentSize,
                            contentItem,
                            applyResult,
                            applyUserItem,
                            applyTimeItem,
                            isNotApprove
                        )
                        processDetailsTitleItem.addSubItem(commentItem)

                    }

                    mDatas.add(processDetailsTitleItem)


            }
        }


        // Skipped when the view is absent; expandAll runs only after the adapter and layout
        // manager are set.
        mApproveInfoRV?.let {
            it.adapter = mAdapter

            mApproveInfoRV.layoutManager = FullyLinearLayoutManager(mActivity)

            mAdapter.expandAll()
        }

    }

    // Broadcasts UpcomingReviewSuccessEvent before the hosting activity is finished.
    override fun postSuccess() {
        dismissDialog()
        showToast("提交成功")
        postEvent(UpcomingReviewSuccessEvent())
        mActivity.finish()
    }

    // Keeps the screen open and shows the failure message.
    override fun postFail(msg: String?) {
        dismissDialog()
        showWarningDialog("提交失败", msg)
    }

    abstract fun onResetProcessClick()

    // approveFlag is 1 when the pass control triggers the call.
    abstract fun onAgreeClick(comment: String,approveFlag: Int)




}
