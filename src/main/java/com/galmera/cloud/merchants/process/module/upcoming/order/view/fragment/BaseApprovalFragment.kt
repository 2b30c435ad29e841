package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.contentText
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.PostContract
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsContentItem
import com.galmera.cloud.merchants.process.entity.bean.ProcessDetailsTitleItem
import com.galmera.cloud.merchants.process.entity.event.UpcomingReviewSuccessEvent
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.entity.process.ProcessTaskDetails
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ApproveBaseInfoAdapter
import com.galmera.cloud.merchants.process.ui.dialog.CommentDialogFragment
import com.galmera.cloud.merchants.process.ui.dialog.DialogFragmentDataCallback
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

abstract class BaseApprovalFragment<P> : MvpBaseFragment<P>(), PostContract.View, DialogFragmentDataCallback {

    private val mDatas = ArrayList<ProcessDetailsTitleItem>()
    private val mAdapter: ApproveBaseInfoAdapter by lazy {
        ApproveBaseInfoAdapter(mDatas)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_approval, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent();
    }

    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.mApproveSuggestTv)?.setOnDelayClickListener {
            CommentDialogFragment(this@BaseApprovalFragment).show(childFragmentManager, "CommentDialogFragment")
        }
        requireView().findViewById<TextView>(R.id.mApproveNoPassTV)?.setOnDelayClickListener {
            showLoadingDialog("提交中", true)
            onRefuseClick(contentText(requireView().findViewById(R.id.mApproveSuggestTv)), 0)
        }
        requireView().findViewById<TextView>(R.id.mApprovePassTV)?.setOnDelayClickListener {
            showLoadingDialog("提交中", true)
            onAgreeClick(contentText(requireView().findViewById(R.id.mApproveSuggestTv)), 1)
        }
        requireView().findViewById<TextView>(R.id.mTextResetProcess)?.setOnDelayClickListener {
            showLoadingDialog("提交中", true)
            onResetProcessClick()
        }
        requireView().findViewById<TextView>(R.id.mTextSubmitProcess)?.setOnDelayClickListener {
            showLoadingDialog("提交中", true)
            onAgreeClick(
                contentText(requireView().findViewById(R.id.mApproveSuggestTv)), 1)
        }
    }

    override fun getCommentText(): String {
        return contentText(requireView().findViewById(R.id.mApproveSuggestTv))
    }

    override fun setCommentText(commentTextTemp: String?) {
        requireView().findViewById<TextView>(R.id.mApproveSuggestTv)?.text = getCommentText()
    }

    override fun sendComment(commentText: String?) {
        requireView().findViewById<TextView>(R.id.mApproveSuggestTv).text = commentText
    }

    //不通过
    abstract fun onRefuseClick(comment: String, approveFlag: Int)

    //通过
    abstract fun onAgreeClick(comment: String, approveFlag: Int)

    open fun onSubmitApproval(){}
    //驳回节点
    abstract fun onResetProcessClick()

    private fun initView() {
        mDatas.clear()
        val allTaskDetailsNewVO = arguments?.getSerializable("intent_data_key") as? ProcessAllTaskDetailsNewVO
        allTaskDetailsNewVO?.let { tVO ->
            if (tVO.taskCurrentNo == 0) {
                requireView().findViewById<LinearLayout>(R.id.mApproveHandleLL)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.mResetProcessLL)?.visibility = View.VISIBLE
            }
            tVO.processTaskDetails?.forEachIndexed { index, details ->
                var approvalStatus = -1
                if (tVO.taskCurrentNo == index) {
                    approvalStatus = 1
                } else if (tVO.taskCurrentNo > index) {
                    approvalStatus = 0
                }
                var isExpand = tVO.taskCurrentNo <= index
                val detailsTitleItem = ProcessDetailsTitleItem(approvalStatus, tVO.processTaskDetails!!.size)
                var approvalPerson = details.size
                detailsTitleItem.let {
                    val removeItemList = ArrayList<ProcessTaskDetails>()
                    details.forEach { temp ->
                        if (temp.taskOperators.isNullOrEmpty()) {
                            removeItemList.add(temp)
                        }
                    }
                    if (removeItemList.size > 0) {
                        details.removeAll(removeItemList)
                        approvalPerson -= removeItemList.size
                    }
                    details.forEachIndexed { index, processTaskDetails ->
                        val nodeVO = processTaskDetails.taskOperators?.get(0)
                        val approvalPassStatus = when (nodeVO?.taskStatus) {
                            1 -> "通过"
                            0 -> "待处理"
                            else -> "驳回"
                        }
                        it.addSubItem(ProcessDetailsContentItem(index,
                            approvalPerson,
                            processTaskDetails.taskName ?: "",
                            approvalPassStatus,
                            nodeVO?.userName ?: "",
                            DateUtils.getTimeString(nodeVO?.completeTime, DateUtils.FORMAT_3),
                            isExpand))
                    }
                    mDatas.add(it)//审批流程 审批人 列表
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.mApproveInfoRV)?.let {
            it.adapter = mAdapter;
            requireView().findViewById<RecyclerView>(R.id.mApproveInfoRV).layoutManager = FullyLinearLayoutManager(mActivity)
            mAdapter.expandAll()
        }
    }

    /**
     * 审批成功
     */
    override fun postSuccess() {
        dismissDialog()
        showToast("提交成功")
        postEvent(UpcomingReviewSuccessEvent())
        mActivity.finish()
    }

    /**
     * 审批失败
     * @param msg 失败原因
     */
    override fun postFail(msg: String?) {
        dismissDialog()
        showWarningDialog("提交失败", msg)
    }

}
