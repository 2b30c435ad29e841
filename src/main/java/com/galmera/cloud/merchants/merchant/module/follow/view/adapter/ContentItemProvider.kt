/*
 * Binds the content row of the follow-up search list, which is registered under SEARCH_LIST. Each
 * row's status decides which date is shown, whether a remaining or overdue warning is built, and
 * whether the contact bar is visible. The customer name is drawn with the searched text
 * highlighted. Clicks on the contact view are left to the adapter's child click listener.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp
import com.galmera.cloud.merchants.provider.util.StringFilterUtil

class ContentItemProvider : BaseItemProvider<TaskDetailsBean, BaseViewHolder>() {
    override fun viewType(): Int {
        return BaseSearchFollowUpListAdapter.SEARCH_LIST
    }

    override fun layout(): Int {
        return R.layout.list_flow_up_task_list_v3
    }

    override fun convert(helper: BaseViewHolder?, data: TaskDetailsBean, position: Int) {
        // Rows of this view type must be TaskFollowUp instances; the cast throws for any other
        // TaskDetailsBean.
        val item = data as TaskFollowUp
        // Status 1 rows show the actual follow-up time; all other rows show the planned one.
        val date =
            if (item.status == 1) item.actualFollowUpTime
            else item.followUpTime
        // Status 0 prefixes the warning with "remaining" and status 2 with "overdue"; any other
        // status gets no prefix.
        val states = when (item.status) {
            0 -> "剩余"
            1 -> ""
            2 -> "已逾期"
            else -> ""
        }

        // A 10-character date is parsed with FORMAT_1 and any other length with FORMAT_3; both are
        // rewritten into FORMAT_5.
        val format = if (date.length == 10) DateUtils.FORMAT_1 else DateUtils.FORMAT_3
        val targetFormat: String = DateUtils.FORMAT_5
        val followUpTime: String =
            StringFilterUtil.dateOriginFormatToTargetFormat(date, format, targetFormat)

        // The builder stays empty for status 1 or a blank warningTime, which leaves the reminder
        // text empty.
        val builder = SpannableStringUtils.getBuilder("")

        if (item.status != 1 && !TextUtils.isEmpty(item.warningTime)) {
            builder.run {
                append("$states${item.warningTime}")
                if (item.status == 2) {
                    setForegroundColor(0xFFFF8991.toInt())
                }
            }
        }

        helper?.run {
            setText(R.id.mFollowUpTypeTv, followUpType(item.createType))
            setText(
                R.id.mFollowUpNameTv,
                getSearchTitleName(
                    itemView.context,
                    item.searchName,
                    item.customerName
                )
            )

            setText(R.id.mFollowUpWayTv, item.customerParameterName ?: "")
                .setText(R.id.mFollowUpManTv, "联系人: ${item.contacts ?: ""} | ${item.mobile ?: ""}")
                .setText(R.id.mFollowUpTimeTv, followUpTime)
                .setText(R.id.mOverdueRemindersTv, builder.create())
                .setGone(R.id.mBottomContactCl, item.status != 1)
                .setGone(R.id.mLineView, item.status != 1)

            addOnClickListener(R.id.mContractCustomerTv)
        }
    }

    /**
     * Highlights the searched part of the name.
     */
    private fun getSearchTitleName(
        context: Context,
        searchName: String,
        primaryName: String?
    ): SpannableStringBuilder {
        val filterName = primaryName ?: ""
        // A name without searchName is shown unhighlighted; only its first occurrence is
        // highlighted. A null name is treated as empty.
        val index = filterName.indexOf(searchName)
        if (index < 0) {
            return SpannableStringUtils.getBuilder(filterName)
                .setForegroundColor(Color.parseColor("#474F66"))
                .create()
        }
        // Example: name "ABCD" with search "BC" gives index 1, prefix "A", the highlighted "BC"
        // and suffix "D". An empty search text gives index 0 and leaves the whole name in the
        // suffix.
        val prefix = filterName.substring(0, index)
        val subfix =
            filterName.substring(index + searchName.length, filterName.length)

        val builder = SpannableStringUtils.getBuilder(prefix)
            .setForegroundColor(Color.parseColor("#474F66"))
            .append(searchName)
            .setForegroundColor(ContextCompat.getColor(context, R.color.bg_0081FF))
            .append(subfix)
            .setForegroundColor(Color.parseColor("#474F66"))
            .create()

        return builder
    }

    /**
     * Codes 1 and 2 have their own labels; every other code falls back to the code-1 label.
     */
    private fun followUpType(createType: Int): String {
        return when (createType) {
            1 -> "系统任务"
            2 -> "主动任务"
            else -> "系统任务"
        }
    }

}
