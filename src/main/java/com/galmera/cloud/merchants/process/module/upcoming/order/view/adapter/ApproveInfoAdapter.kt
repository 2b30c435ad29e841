/*
 * Binds one approval message per row: the operator name, the start time formatted with
 * DateUtils.FORMAT_3, the comment, and the task name inside 【】 brackets.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.process.PreTaskListVO

/**
 * <pre>
 *     description：审批消息 - 适配器
 * </pre>
 */
class ApproveInfoAdapter(datas: MutableList<PreTaskListVO>) :
    BaseQuickAdapter<PreTaskListVO, BaseViewHolder>(R.layout.list_approve_info, datas) {

    override fun convert(helper: BaseViewHolder, item: PreTaskListVO?) {
        // A null item sets nothing, so the reused row keeps its previous text.
        item?.apply {
            helper.setText(R.id.mApprovePersonTV, taskOperatorName)
            helper.setText(
                R.id.mApproveDateTV,
                DateUtils.getTimeString(taskStartTime, DateUtils.FORMAT_3)
            )
            // A null comment shows "无", while an empty one is shown as it is.
            helper.setText(R.id.mApproveContentTV, if (comment == null) "无" else comment)
            helper.setText(R.id.mApproveTypeTV, "【$taskName】")
        }
    }
}
