/*
 * Binds StatisticsBean items into rows that show a title, an optional count in full-width
 * parentheses and a percentage truncated to two decimals. The tip view's GradientDrawable
 * background is recoloured with colocr, used directly as a colour value.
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

class StatisticsV3Adapter(datas: MutableList<StatisticsBean>) : BaseQuickAdapter<StatisticsBean, BaseViewHolder>(R.layout.item_for_statistics3, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: StatisticsBean?) {
        item?.run {
            helper?.setText(R.id.tv_title, item.title)
            helper?.setText(R.id.tv_count, if (count.isNullOrBlank()) "" else "（${count}）")
            // The !! comes after the blank check, and a non-numeric percent throws
            // NumberFormatException. For example, 0.25 shows 25.00%.
            helper?.setText(R.id.tv_percent, if (percent.isNullOrBlank()) "" else "${mFormat.format(percent!!.toDouble() * 100)}%")
            ((if (helper != null) helper.getView<View>(R.id.view_tip)?.background else null) as GradientDrawable).setColor(colocr)
        }
    }

    /**
     * Built once per adapter with DOWN rounding, so every bind truncates rather than rounds.
     */
    private val mFormat = DecimalFormat(",##0.00").apply {
        roundingMode = RoundingMode.DOWN
    }
}
