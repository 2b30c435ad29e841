/*
 * Binds StatisticsBean items into rows that show a title, a count displayed either raw or with
 * grouping and two decimals, and a tip view tinted from the bean's colour resource.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.StatisticsBean

import java.text.DecimalFormat

class StatisticsAdapter(datas: MutableList<StatisticsBean>) : BaseQuickAdapter<StatisticsBean, BaseViewHolder>(R.layout.item_for_statistics, datas) {

    /*数据条目个数*/
    var itemSize = 0

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: StatisticsBean?) {
        item?.run {
            helper?.setText(R.id.tv_title, item.title)
            // With needFormat set, the count is parsed as a double and formatted, so 1234.5
            // becomes 1,234.50 with the locale's separators; a null count yields null text.
            helper?.setText(R.id.tv_count, if (needFormat) count?.toDouble()?.let { format.format(it) } else count)
            helper?.getView<View>(R.id.view_tip)?.setBackgroundColor(mContext.getColorCompat(colocr))
            if (itemCount >= 3) helper?.getView<LinearLayout>(R.id.ll_report_item)?.gravity = Gravity.START
        }
    }

    private val format = DecimalFormat(",##0.00")
}
