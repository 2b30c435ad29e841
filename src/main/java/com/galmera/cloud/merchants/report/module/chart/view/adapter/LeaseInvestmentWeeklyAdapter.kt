/*
 * Binds weekly lease-chart entries to a name and count row, and reformats the count as a grouped
 * two-decimal number when the name contains 万元.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData
import java.text.DecimalFormat

/**
 *
 * 开租上周图表
 *
 **/
class LeaseInvestmentWeeklyAdapter(data: List<ReportData>?) :
    BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_for_lease_investment_weekly, data) {
    /**
     * Built once on first use. For example, a count of "1234.5" formats as 1,234.50, using the
     * default locale's separators.
     */
    protected val mFloatFormat: DecimalFormat by lazy { DecimalFormat(",##0.00") }

    override fun convert(helper: BaseViewHolder?, item: ReportData?) {
        helper?.setText(R.id.mXNmaeTv, item?.xName ?: "")
            ?.setText(R.id.mCountTv, item?.count ?: "0")

        item?.let {
            if (it.xName?.contains("万元") == true) {
                // A count that is not a number throws here and is caught, so the cell keeps the
                // raw text set above.
                try {
                    helper?.setText(R.id.mCountTv,
                        mFloatFormat.format((item.count ?: "0").toFloat()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
