/*
 * Binds ReportData rows made of an icon, a title, a count and an optional subtitle. Counts are
 * reformatted through processCount unless the title contains a fixed marker text, in which case
 * they are shown as given.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData

import java.text.DecimalFormat

class TypeAggregateAdapter(reportData: MutableList<ReportData>?) :
    BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_for_aggregate, reportData) {

    /**
     * Groups thousands and keeps two decimals, so 1234.5 becomes "1,234.50".
     */
    private val format = DecimalFormat(",##0.00")

    override fun convert(helper: BaseViewHolder?, item: ReportData?) {
        item?.run {
            helper?.setText(R.id.tv_XName, xName)
            helper?.setText(R.id.tv_count, if (xName.orEmpty().contains("套数")) count else processCount(count))
            helper?.getView<ImageView?>(R.id.iv_icon)?.loadImage(imgUrl)
            // setGone shows the subtitle view only when underTitle is non-empty, and removes it
            // from layout otherwise.
            helper?.setGone(R.id.tv_underTitle, !underTitle.isNullOrEmpty())
            helper?.setText(R.id.tv_underTitle, underTitle)
        }
    }

    private fun processCount(count: String?): String {
        if (!count.isNullOrEmpty() && count.contains("/")) {
            val list = count.split("/")
            return "${format.format(list[0].toDouble())}/${format.format(list[1].toDouble())}"
        }
        return if (count.isNullOrEmpty()) "" else format.format(count.toDouble())
    }
}
