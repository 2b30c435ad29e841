/*
 * Renders one rent-collection period per row: a two-digit sequence number, the period range joined
 * by "至", the payment deadline, and the remaining amount with a ¥ prefix, formatted through
 * decimalFormat.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.PressRentPeroidDetailVOS
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat

/**
 * 租金催收
 */
class PressRentAdapter(datas: List<PressRentPeroidDetailVOS>) : BaseQuickAdapter<PressRentPeroidDetailVOS, BaseViewHolder>(R.layout.item_rent_collect, datas) {
    override fun convert(helper: BaseViewHolder, item: PressRentPeroidDetailVOS?) {
        // A null item skips binding entirely, so the row keeps whatever a recycled holder last
        // showed.
        item?.run {
            // Shows the 1-based position padded to two digits: position 0 gives "01", 8 gives
            // "09", and 9 gives "10".
            helper.setText(R.id.index,if(helper.adapterPosition<9) "0"+"${helper.adapterPosition+1}" else "${helper.adapterPosition+1}")
                    .setText(R.id.periodDate,periodStartDate+" 至 "+periodEndDate)
                    .setText(R.id.paymentDeadline,"应付截止日： "+paymentDeadline)
                    .setText(R.id.remainingAmount,"￥"+remainingAmount.toDouble().decimalFormat())

        }
    }


}
