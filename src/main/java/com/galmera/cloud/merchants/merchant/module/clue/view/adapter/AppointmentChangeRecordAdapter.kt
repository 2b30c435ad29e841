/*
 * Renders operation records as a vertical timeline of rows, each showing the operation time,
 * operator name and description. Connector views are toggled by the row's position in the list, so
 * the ends of the timeline drop the lines that would lead nowhere.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentChangeRecordBean

/**
 * 意向变更
 */
class AppointmentChangeRecordAdapter(data: MutableList<AppointmentChangeRecordBean>?)
    : BaseQuickAdapter<AppointmentChangeRecordBean, BaseViewHolder>(R.layout.customer_list_appointment_change_record, data) {

    override fun convert(helper: BaseViewHolder?, item: AppointmentChangeRecordBean?) {
        if (helper != null) {
            // Rows after the first show mLineView; the first row keeps it invisible, as the layout
            // does.
            helper.setVisible(R.id.mLineView, helper.adapterPosition != 0)
            // setGone shows mDashView on every row except the last and removes it from the last
            // row. With three records, positions 0 and 1 show it and position 2 does not.
            helper.setGone(R.id.mDashView, helper.adapterPosition != data.size - 1)
            helper.setText(R.id.mDateTv, item?.operationTime)
                    .setText(R.id.mUserNameTv, item?.operationName)
                    .setText(R.id.mAppointmentDesc, item?.operationDesc)
        }
    }
}
