/*
 * Binds each follow-up task row: a stamp icon chosen by status, the labelled contact and phone
 * lines, the company name, the follow-up way and the date. It also registers the row root for
 * child clicks, which the host handles. Null contact, phone or company values show as empty text.
 */
package com.galmera.cloud.merchants.process.module.task.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

class TaskListAdapter(datas: List<TaskFollowUp>) : BaseQuickAdapter<TaskFollowUp, BaseViewHolder>(R.layout.list_flow_up_task_list, datas) {


    override fun convert(helper: BaseViewHolder, item: TaskFollowUp?) {
        item?.apply {

            // Status 1 gives the red stamp, while 2 and any other value give the yellow one.
            helper.setImageResource(R.id.mImageStatus, when (status) {
                1 -> R.mipmap.icon_stamp_red
                2 -> R.mipmap.icon_stamp_yellow
                else -> {
                    R.mipmap.icon_stamp_yellow
                }
            })
                    .addOnClickListener(R.id.mTaskRootRl)
                    .setText(R.id.mTextContactName, SpannableStringUtils.getBuilder("跟进人\t").append(contacts
                            ?: "")
                            .setForegroundColor(0xFF333333.toInt()).setProportion(1.05f).create())
                    .setText(R.id.mTextCompanyName, customerName ?: "")
                    .setText(R.id.mTextPhone, SpannableStringUtils.getBuilder("联系电话\t").append(mobile
                            ?: "")
                            .setForegroundColor(0xFF2579DC.toInt()).setProportion(1.05f).create())
                    .setText(R.id.mTextFollowUpWay, customerParameterName)
            try {
                // Only the text before the first space is shown, e.g. "abc def" gives "abc". A
                // null time throws at !!, and the catch then shows an empty date.
                helper.setText(R.id.mTextDate, followUpTimeShow!!.split(" ")[0])
            } catch (e: Exception) {
                e.printStackTrace()
                helper.setText(R.id.mTextDate, "")
            }
        }
    }

}
