/*
 * Binds each contract price period to one row. The left text is the start and end dates, each
 * formatted with DateUtils.FORMAT_9 and joined by a long dash. The right text is the period's rent
 * unit price.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.process.CooperateBusinessOrderPeriod
import com.galmera.cloud.merchants.process.R

class ContractPriceAdapter(datas: List<CooperateBusinessOrderPeriod>) : BaseQuickAdapter<CooperateBusinessOrderPeriod, BaseViewHolder>(R.layout.list_porcess_contract_price,datas) {

    override fun convert(helper: BaseViewHolder, item: CooperateBusinessOrderPeriod?) {
        // A null item binds nothing, so a recycled row keeps the text it showed before.
        item?.let {
            val startTime = DateUtils.getTimeString(it.periodStartDate ,DateUtils.FORMAT_9)
            val endTime = DateUtils.getTimeString(it.periodEndDate,DateUtils.FORMAT_9)
            helper.setText(R.id.mLeftTitleTv,"$startTime——$endTime").setText(R.id.mRightContentTv,it.rentUnitPrice?.toString())
        }
    }
}
