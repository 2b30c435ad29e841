/*
 * Renders follow-up tasks whose layout and wording depend on the task type fixed at construction.
 * Type 1 shows the latest follow-up result and hides the line, action buttons and overdue text.
 * Any other type shows the invitation description, and types 0 and 2 also show remaining or
 * overdue time. Taps on the cancel, complete, link-customer and row views are all reported as
 * child clicks.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.util.StringFilterUtil

/**
 * mTaskType is the only switch: 1 selects the result-style rows, and 0 and 2 select the wording of
 * the time hint.
 */
class CluesToFollowUpTaskListAdapter(private val mTaskType: Int, datas: List<TaskFollowUp>) :
        BaseQuickAdapter<TaskFollowUp, BaseViewHolder>(R.layout.list_clues_to_follow_up_task_list, datas) {
    override fun convert(helper: BaseViewHolder, item: TaskFollowUp?) {
        item?.let {
            helper.setText(R.id.mFollowUpWayTv, it.customerParameterName)
                    .setText(R.id.mFollowUpNameTv, it.customerName)
                    .setText(R.id.mFollowUpManTv, getTaskDescString(it))
                    .addOnClickListener(R.id.mCancelTaskLl)
                    .addOnClickListener(R.id.mToCompleteTaskLl)
                    .addOnClickListener(R.id.mContractCustomerTv)
                    .addOnClickListener(R.id.mTaskRootRl)
            //是否关联为客户按钮
            helper.setGone(R.id.mContractCustomerTv, false)
            //已完成/已取消 线条 状态
            helper.setGone(R.id.mLineView, mTaskType != 1)
            // setGone shows these views for every type except 1.
            helper.setGone(R.id.mTaskActionLl, mTaskType != 1)
            helper.setGone(R.id.mOverdueExplanationTv, mTaskType != 1)

            if (mTaskType == 1) {
                // Both branches format actualFollowUpTime the same way with DateUtils.FORMAT_5.
                helper.setText(R.id.mFollowUpTimeTv, StringFilterUtil.dateFormat(it.actualFollowUpTime, DateUtils.FORMAT_5))
            } else {
                helper.setText(R.id.mFollowUpTimeTv, StringFilterUtil.dateFormat(it.actualFollowUpTime, DateUtils.FORMAT_5))
                // For types other than 0 and 2, or an empty warningTime, this sets empty text.
                helper.setText(R.id.mOverdueExplanationTv, getFollowUpTime(it))
            }
        }
    }

    /**
     * Null fallbacks: type 1 uses the content of the last follow-up record, or a placeholder when
     * the list is null or empty. Other types use taskDesc, or a placeholder when it is null.
     */
    private fun getTaskDescString(taskFollowUp: TaskFollowUp): String {
        return if (mTaskType == 1) {
            "跟进结果：" + (taskFollowUp.followUpRecordList?.lastOrNull()?.content ?: "暂无跟进结果")
        } else {
            "邀请任务说明：" + (if (taskFollowUp.taskDesc != null) {
                taskFollowUp.taskDesc
            } else {
                "暂无任务说明"
            })
        }
    }

    /**
     * For example, type 2 with warningTime "3天" yields "已逾期3天" in #fd7e87, and type 0 yields
     * "剩余3天" with no added color.
     */
    private fun getFollowUpTime(taskFollowUp: TaskFollowUp): SpannableStringBuilder {
        val builder = SpannableStringUtils.getBuilder("")
        if (taskFollowUp.warningTime?.isNotEmpty() == true) {
            when (mTaskType) {
                0 -> builder.append("剩余" + taskFollowUp.warningTime)
                2 -> builder.append("已逾期" + taskFollowUp.warningTime)
            }
            if (mTaskType == 2) builder.setForegroundColor(Color.parseColor("#fd7e87"))
        }
        return builder.create()
    }

}
