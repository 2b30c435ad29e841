/*
 * Binds a follow-up task row whose stamp icon depends on the adapter-wide taskType rather than on
 * the item, so every row of one adapter shows the same stamp. Each row shows the company, contact,
 * phone, follow-up way and the raw followUpTime string. Clicks on the whole row and on the phone
 * text are reported through the child click listener.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

class MerchantFollowUpTaskAdapter(datas: List<TaskFollowUp>, var taskType: Int) :
    BaseQuickAdapter<TaskFollowUp, BaseViewHolder>(R.layout.list_flow_up_task_list, datas) {

    override fun convert(helper: BaseViewHolder, item: TaskFollowUp?) {
        // A null item leaves the row unbound.
        if (null == item) {
            return
        }
        // taskType 0 gives the yellow stamp and 2 the red one; 1 or any other value gives the blue
        // one.
        helper.setImageResource(
            R.id.mImageStatus,
            when (taskType) {
                0 -> {
                    R.mipmap.icon_stamp_yellow
                }
                1 -> {
                    R.mipmap.icon_stamp_blue
                }
                2 -> {
                    R.mipmap.icon_stamp_red
                }
                else -> {
                    R.mipmap.icon_stamp_blue
                }
            }
        )
        // A null contact or mobile becomes an empty string after its tab-separated label.
        helper.addOnClickListener(R.id.mTaskRootRl)
            .addOnClickListener(R.id.mTextPhone)
            .setText(R.id.mTextCompanyName, item.customerName)
            .setText(
                R.id.mTextContactName,
                SpannableStringUtils
                    .getBuilder("跟进人\t")
                    .append(item.contacts ?: "")
                    .setForegroundColor(0xFF333333.toInt())
                    .setProportion(1.05f)
                    .create()
            )
            .setText(
                R.id.mTextPhone,
                SpannableStringUtils
                    .getBuilder("联系电话\t")
                    .append(item.mobile ?: "")
                    .setForegroundColor(0xFF2579DC.toInt())
                    .setProportion(1.05f)
                    .create()
            )
            .setText(R.id.mTextFollowUpWay, item.customerParameterName)
            .setText(R.id.mTextDate, item.followUpTime)
    }
}
