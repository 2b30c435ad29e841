/*
 * Binds StatisticsBean items into rows that show the count as a percentage. The value is
 * multiplied by 100 and truncated, not rounded, to two decimals before " %" is appended.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.StatisticsBean

import java.math.RoundingMode
import java.text.DecimalFormat

class StatisticsV2Adapter(datas: MutableList<StatisticsBean>) : BaseQuickAdapter<StatisticsBean, BaseViewHolder>(R.layout.item_for_statistics_resource, datas) {
    override fun convert(helper: BaseViewHolder?, item: StatisticsBean?) {
        item?.run {
            helper?.setText(R.id.tv_title, item.title)
            // The mode is reapplied to the same formatter on every bind.
            mFormat.roundingMode = RoundingMode.DOWN
            // For example, a count of 0.12349 shows 12.34 % and a null count shows 0.00 %.
            helper?.setText(R.id.tv_count, "${mFormat.format(count?.toDouble()?.times(100) ?: 0.0)} %")
            helper?.getView<View>(R.id.view_tip)?.setBackgroundColor(mContext.getColorCompat(colocr))
        }
    }

    val mFormat = DecimalFormat(",##0.00")
}
