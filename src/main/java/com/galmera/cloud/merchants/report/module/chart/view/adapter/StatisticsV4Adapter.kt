/*
 * Binds rows the way StatisticsV3Adapter does, minus the count. Each row gets a title, a
 * percentage multiplied by 100 and truncated to two decimals, and colocr applied directly to the
 * tip view's GradientDrawable background.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.StatisticsBean

import java.math.RoundingMode
import java.text.DecimalFormat

class StatisticsV4Adapter(datas: MutableList<StatisticsBean>) : BaseQuickAdapter<StatisticsBean, BaseViewHolder>(R.layout.item_for_statistics4, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: StatisticsBean?) {
        item?.run {
            helper?.setText(R.id.tv_title, item.title)
            // A null or blank percent shows nothing. Otherwise 0.25 shows 25.00%, and a
            // non-numeric string throws NumberFormatException.
            helper?.setText(R.id.tv_percent, if (percent.isNullOrBlank()) "" else "${mFormat.format(percent!!.toDouble() * 100)}%")
            ((if (helper != null) helper.getView<View>(R.id.view_tip)?.background else null) as GradientDrawable).setColor(colocr)
        }
    }

    private val mFormat = DecimalFormat(",##0.00").apply {
        roundingMode = RoundingMode.DOWN
    }
}
