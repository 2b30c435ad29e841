/*
 * Binds a list item that draws one vertical bar series from a component's dataList on a BarChart.
 * convert maps each element's count to a bar height while tracking the maximum and the longest x
 * name, then sets the headline and subtitle. It configures the chart through initCustomerBarChart
 * and applies the maximum. It then either builds the bar data or refreshes the existing set of a
 * reused chart. Two resourceId values change behaviour: one selects the formatter that blanks -99
 * values, the other turns highlighting off.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter.ReportFloatValueFormatter
import kotlin.math.max

class CustomerProvider : AbstractColumnChartProvider(ChartTypeConstant.TYPE_CUSTOMER, R.layout.item_merchant_chart_type_customer) {

    /**
     * Shows a value of exactly -99 as an empty label and truncates others to an integer, so 12.7
     * reads "12".
     */
    private val hideMinusNinetyNineFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value == -99F) {
                ""
            } else value.toInt().toString()
        }
    }


    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val eShow = entity.getShowBean()
        val md = entity.resourceId == "customer_source_channel" // 客户来源分析
        val xAxisCount = entity.resourceId == "customer_total_industry_classification"
        var maxValue = 0F
        // A null count becomes 0F without touching maxValue; since maxValue starts at 0, an
        // all-negative list leaves the limit at 0. A missing xName counts as length 0, and the
        // popup falls back to "0" when count is null.
        val entrySet =
            getBarEntryList(entity.dataList, value = { data ->
                data.count?.toFloat()?.also { maxValue = max(it, maxValue) } ?: 0F
            }, popupString = { pos, data ->
                mMaxXAxisLabelLength = if (data.xName?.length ?: 0 > mMaxXAxisLabelLength) data.xName?.length ?: 0 else mMaxXAxisLabelLength
                getPopupString(
                    false, data.xName, data.count ?: "0", null, null, resourceId = entity.resourceId ?: ""
                )
            })
        val chart = helper.setText(R.id.headlineTv, eShow.histogramShow?.leftTitle)
            .setSubtitleText(R.id.subheadTv, eShow.getRightTitle(entity.dataList)).getView<BarChart>(R.id.mCustomerBarChart)

        // 初始化ChartView
        initCustomerBarChart(chart, entity, md)
        // 设置图表最大值
        setMax(chart, maxValue)
        // Builds data only when the chart has none. A recycled chart keeps its colors, gets its
        // formatter and highlight setting reapplied, and only its first set's values are replaced.
        if (chart.data == null || chart.data.dataSetCount <= 0) {
            // 设置图表指标与数据值
            val set = BarDataSet(entrySet, "")
            set.setDrawIcons(false) // 是否在柱子中间 显示柱子对应的 图标
            set.setColors(*intArrayOf(mColorPair.first)) // 柱体的颜色
            if (xAxisCount) { // 客户总量按行业分类图表不高亮
                set.isHighlightEnabled = false
            }
            // Wraps the single set in the list form that BarData takes.
            val barData = BarData(set.apply { }.run { arrayListOf<IBarDataSet>(this) })
            barData.setValueTextSize(10F) // 图表Value值文字大小
            // 通过 ValueFormatter 实现标签文字根据数值去显示不同的值
            if (md) {
                barData.setValueFormatter(hideMinusNinetyNineFormatter)
            }
            barData.setDrawValues(false) // 是否绘制值(图表上的文字)
            barData.setValueTextColor(ContextCompat.getColor(mContext, R.color.lv0TextColor)) // 柱子上方文字的颜色
            // Bar width is set only when the data is first built, so a reused chart keeps its
            // earlier width.
            barData.barWidth = singleBarWidth
            chart.setData(barData)
        } else {
            val set = chart.data.getDataSetByIndex(0) as BarDataSet
            // Assigned both ways because a reused set may still carry the setting from a different
            // component.
            set.isHighlightEnabled = !xAxisCount
            // On reuse, a non-matching component gets a formatter with one decimal digit, unlike
            // the BarData default left in place on first build.
            set.setValueFormatter(if (md) hideMinusNinetyNineFormatter else DefaultAxisValueFormatter(1))
            set.values = entrySet
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        }
        // Redraws after either branch.
        chart.invalidate()
    }


    /**
     * Runs on every bind, before setMax and the data. The x-axis formatter is rebuilt with this
     * entity's dataList, so the labels follow the current item.
     */
    private fun initCustomerBarChart(chart: BarChart, entity: Component, md: Boolean) { // 客户相关图表配置
        initBaseBarChart(chart) // 初始化基础配置
        initVerticalBarChart(chart) // 初始化垂直图表配置
        chart.setDrawValueAboveBar(false) // 是否在柱状图上方显示对应数值
        chart.setExtraLeftOffset(10F)
        chart.setExtraRightOffset(10F)
        chart.setExtraTopOffset(10F)
        chart.xAxis.apply {
            // Label count and formatter share mLabelCountAndDataSize.
            labelCount = mLabelCountAndDataSize
            valueFormatter =
                ReportFloatValueFormatter(mLabelCountAndDataSize, entity.dataList)
        }
        setCustomRenderer(chart)
    }
}
