/*
 * Binds a follow-up task row with the same layout as the search content row. Here the status comes
 * from the adapter-wide taskType instead of each item, so one adapter renders all rows with one
 * status. taskType picks the date, the warning prefix and color, and the contact bar visibility.
 * The row's top margin depends on its position.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.changeItemTopMargin
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.util.StringFilterUtil

class MerchantFollowUpTaskV3Adapter(datas: List<TaskFollowUp>, var taskType: Int) :
    BaseQuickAdapter<TaskFollowUp, BaseViewHolder>(R.layout.list_flow_up_task_list_v3, datas) {

    override fun convert(helper: BaseViewHolder, item: TaskFollowUp) {

        val states = when (taskType) {
            0 -> "剩余"
            1 -> ""
            2 -> "已逾期"
            else -> ""
        }

        // taskType 1 shows the actual follow-up time and any other value the planned one. A
        // 10-character date is parsed with FORMAT_1 and other lengths with FORMAT_3.
        val date = if (taskType == 1) item.actualFollowUpTime else item.followUpTime
        val format = if (date.length == 10) DateUtils.FORMAT_1 else DateUtils.FORMAT_3
        val targetFormat: String = DateUtils.FORMAT_5
        val followUpTime: String =
            StringFilterUtil.dateOriginFormatToTargetFormat(date, format, targetFormat)

        val builder = SpannableStringUtils.getBuilder("")

        // There is no warning text for taskType 1 or a blank warningTime, and only taskType 2 sets
        // the overdue color.
        if (taskType != 1 && !TextUtils.isEmpty(item.warningTime)) {
            builder.run {
                append("$states${item.warningTime}")
                if (taskType == 2) {
                    setForegroundColor(0xFFFF8991.toInt())
                }
            }
        }

        // The follow-up way gets a trailing " | " separator only when it is non-empty. The contact
        // bar and the divider are hidden only for taskType 1.
        helper.setText(R.id.mFollowUpTypeTv, followUpType(item.createType))
            .setText(R.id.mFollowUpNameTv, item.customerName ?: "")
            .setText(
                R.id.mFollowUpWayTv,
                if (item.customerParameterName.isNullOrEmpty()) "" else "${item.customerParameterName} | "
            )
            .setText(R.id.mFollowUpManTv, "联系人: ${item.contacts ?: ""} ${item.mobile ?: ""}")
            .setText(R.id.mFollowUpTimeTv, followUpTime)
            .setText(R.id.mOverdueRemindersTv, builder.create())
            .setGone(R.id.mBottomContactCl, taskType != 1)
            .setGone(R.id.mLineView, taskType != 1)
        // The contact button reports clicks through the child click listener. After that, the
        // first row (layoutPosition 0) gets a top margin of 16f and every later row gets 8f.
        helper?.addOnClickListener(R.id.mContractCustomerTv)

        // 改变item top的margin值
        changeItemTopMargin(helper,
            mContext,
            R.id.mTaskRootRl,
            if (helper.layoutPosition == 0) 16f else 8f,
            helper.layoutPosition)
    }

    private fun followUpType(createType: Int): String {
        return when (createType) {
            1 -> "系统任务"
            2 -> "主动任务"
            else -> "系统任务"
        }
    }

}
