/*
 * Binds each approval record of a task to one list row, showing the operator name, formatted
 * completion time, the comment, and a status label styled by `taskStatus` and by whether the row
 * is first. `convert` runs once per row and hands the status styling to `statusText`. The row
 * position and `data.size` together choose the divider and the background drawable.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.process.TaskOperatorsVO
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone

class ProcessTaskOperatorsAdapter(datas: ArrayList<TaskOperatorsVO>) :
    BaseQuickAdapter<TaskOperatorsVO, BaseViewHolder>(R.layout.list_view_item_task_operators_layout, datas) {
    /**
     * A null `helper` skips binding entirely.
     */
    override fun convert(helper: BaseViewHolder?, item: TaskOperatorsVO?) {
        helper?.apply {
            // The opinion view gets `true` for `setGone` only when the comment is non-null and
            // non-empty; a null comment falls to `false` through the elvis.
            setText(R.id.mUserNameTv, item?.userName)
                .setText(R.id.mCreateTimeTv, DateUtils.getTimeString(item?.completeTime, DateUtils.FORMAT_3))
                .setText(R.id.mApprovalOpinionTv, item?.comment).setGone(R.id.mApprovalOpinionTv, item?.comment
                    ?.let { it.isNotEmpty() } ?: false)
            val mAgreeTv = getView<TextView>(R.id.mAgreeTv)
            val mApprovalOpinionTv = getView<TextView>(R.id.mApprovalOpinionTv)
            val mBottomLine = getView<View>(R.id.mBottomLine)
            // The flag passed is `false` only for the first row.
            mBottomLine.visibilityOrGone(adapterPosition != 0)

            // The first row maps 0, -1 and 1 to three labels and any other value to "--"; in the
            // "--" case the colour and the opinion background are left as they were.
            if (adapterPosition == 0) {
                when (item?.taskStatus) {
                    0 -> {
                        statusText(mAgreeTv, mApprovalOpinionTv, "待处理", false)
                    }
                    -1 -> {
                        statusText(mAgreeTv, mApprovalOpinionTv, "驳回", false)
                    }
                    1 -> {
                        statusText(mAgreeTv, mApprovalOpinionTv, "同意", true)
                    }
                    else -> {
                        mAgreeTv.text = "--"
                    }
                }
            } else {
                // Later rows handle only 1 and -1, and -1 gets a different label than on the first
                // row; other values leave the label untouched.
                when (item?.taskStatus) {
                    1 -> {
                        statusText(mAgreeTv, mApprovalOpinionTv, "同意", true)
                    }
                    -1 -> {
                        statusText(mAgreeTv, mApprovalOpinionTv, "不同意", false)
                    }
                }
            }

            //审批记录多于两条的，首条、末条与中间条目分别使用不同背景
            if (data.size > 2) {
                if (adapterPosition == 0) {
                    itemView.setBackgroundResource(R.drawable.list_view_item_approval_record_top_background)
                } else if (adapterPosition == data.size - 1) {
                    itemView.setBackgroundResource(R.drawable.list_view_item_approval_record_middle_background)
                } else {
                    itemView.setBackgroundResource(R.drawable.list_view_item_approval_record_background)
                }
            } else if (data.size == 2) { //审批记录只有两条的，第一条顶部圆角背景，第二条底部圆角背景
                if (adapterPosition == 0) {
                    itemView.setBackgroundResource(R.drawable.list_view_item_approval_record_top_background)
                } else {
                    itemView.setBackgroundResource(R.drawable.list_view_item_approval_record_bottom_background)
                }
            }
        }
    }

    /**
     * Label text, its colour and the opinion view's background are all switched by `isAgree`, so
     * they always change together.
     */
    private fun statusText(agree: TextView, opinion: TextView, desc: String, isAgree: Boolean) {
        agree.text = desc
        agree.setTextColor(Color.parseColor(if (isAgree) "#0081FF" else "#FD7E87"))
        opinion.setBackgroundResource(if (isAgree) R.drawable.process_approval_agree_opinion_text_background
        else R.drawable.process_approval_disagree_opinion_text_background)
    }
}
