/*
 * Binds one fixed-term period row with a two-digit sequence number, the lease period from start to
 * end date, the cost price and the royalty rate. The price and rate are formatted to two decimals.
 * It serves view type 2 for PeriodListBean items.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.PeriodListBean
import java.text.DecimalFormat

/**
 * 定期item样式
 */
internal class FixedItemProvider : BaseItemProvider<PeriodListBean, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.child_fixed_item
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
            // Pattern 0.00 turns a cost price of 1234.5 into 1234.50.
            holder.setText(R.id.mPrice, df.format(data.costPrice.toDouble()))
            // An empty or null rate shows the literal 0.00%. Otherwise the rate is parsed and
            // formatted, so 5 becomes 5.00.
            if (!TextUtils.isEmpty(data.royaltyRate)) {
                holder.setText(R.id.mRatio, df.format((data.royaltyRate).toDouble()))
            } else {
                holder.setText(R.id.mRatio, "0.00%")
            }
        }
    }

    override fun viewType(): Int {
        return 2
    }
}
