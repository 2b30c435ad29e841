/*
 * Binds one instalment row of a guarantee amount with a zero-padded sequence number, the lease
 * period from start to end date, and the cost price to two decimals. It has no rate column and
 * serves view type 0 for PeriodListBean items.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.PeriodListBean
import java.text.DecimalFormat

/**
 * 担保额度分期item
 */
internal class GuaranteeItemProvider : BaseItemProvider<PeriodListBean, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.child_guarantee_item
    }

    override fun convert(helper: BaseViewHolder?, data: PeriodListBean, position: Int) {
        var df = DecimalFormat("0.00")
        helper?.also { holder ->
            val number = position + 1
            if (number < 10) {
                holder.setText(R.id.mNumber, "0$number")
            } else {
                holder.setText(R.id.mNumber, "$number")
            }

            holder.setText(
                R.id.mTime, "租期：${DateUtils.getTimeString(
                    data.periodStartDate,
                    DateUtils.FORMAT_1
                )}" +
                        " 至 " + "${DateUtils.getTimeString(
                    data.periodEndDate,
                    DateUtils.FORMAT_1
                )}"
            )
            // Pattern 0.00 turns a price of 800 into 800.00.
            holder.setText(R.id.mPrice, df.format(data.costPrice.toDouble()))

        }
    }

    override fun viewType(): Int {
        return 0
    }
}
