/*
 * Binds one report Component to a vertical bar chart row. It turns each data item's formatCount
 * into a bar and a label, tracks the largest value, and fills the title and subtitle. Each bind
 * restyles the chart and applies the maximum before any data is set. A recycled chart that already
 * holds a dataset gets its values swapped; otherwise a new single-set BarData is built.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyAxisValueFormatter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter.ReportFloatValueFormatter
import kotlin.math.max

/**
 * 柱形图 - 企业老板端社会价值
 */
class BossSocialValueBarProvider : AbstractColumnChartProvider(
    ChartTypeConstant.TYPE_BOSS_SOCIAL_VALUE_BAR,
    R.layout.item_boss_report_bar
) {
    override fun convert(helper: BaseViewHolder, item: Component, position: Int) {
        val showBean = getShowBean(item)
        var maxValue = 0f
        // The first lambda gives the bar value: a null formatCount draws a 0 bar and leaves
        // maxValue unchanged. For example, counts 3, 7.5 and null give bars 3, 7.5 and 0, with
        // maxValue 7.5. Because maxValue starts at 0, all-negative counts leave it at 0.
        val entities = getBarEntryList(item.dataList, { data ->
            val formatCount = data.formatCount
            if (formatCount != null) {
                val value = formatCount.toFloat()
                maxValue = max(value, maxValue)
                value
            } else {
                0f
            }
        }) { _, t ->
            val text = t.formatCount.toFormat(
                item.resourceId != "h_social_boost_employment-41",
                item.resourceId ?: ""
            )
            // 记录X轴标签的最大长度
            mMaxXAxisLabelLength = if ((t.xName?.length ?: 0) > mMaxXAxisLabelLength) {
                // The length only grows and is not reset here, so it keeps the longest xName seen
                // across all binds; a null xName counts as length 0.
                t.xName?.length ?: 0
            } else {
                mMaxXAxisLabelLength
            }
            // toFormat's first flag is false only for resourceId "h_social_boost_employment-41";
            // the formatted text is returned as this entry's label.
            text
        }

        helper.setText(R.id.headlineTv, showBean.histogramShow?.leftTitle ?: "")
            .setSubtitleText(R.id.subheadTv, getRightTitle(showBean, item.dataList))
            .getView<BarChart>(R.id.mBarChart)
            .apply {
                initCustomerBarChart(this, item)
                setMax(this, maxValue)
                // True when this BarChart view already holds a dataset from an earlier bind, so it
                // is updated in place rather than rebuilt.
                val initial = (data?.dataSetCount ?: 0) > 0

                if (initial) {
                    val set = data?.getDataSetByIndex(0) as BarDataSet
                    set.values = entities

                    // The order matters: data recomputes its bounds first, then the chart
                    // recalculates its axes from them, then it redraws.
                    data.notifyDataChanged()
                    notifyDataSetChanged()
                    invalidate()
                } else {
                    // Builds one dataset in the first colour of mColorPair; the value text size
                    // and colour set below only show if value drawing is switched back on.
                    val set = BarDataSet(entities, "")
                    set.setDrawIcons(false)
                    set.setColors(*intArrayOf(mColorPair.first))

                    val dataSets = arrayListOf<IBarDataSet>()

                    dataSets.add(set)

                    val data = BarData(dataSets)
                    data.setValueTextSize(10f)
                    data.setDrawValues(false)
                    data.setValueTextColor(
                        ContextCompat.getColor(mContext, R.color.lv0TextColor)
                    )
                    data.barWidth = singleBarWidth

                    setData(data)
                    invalidate()
                }
            }
    }

    /**
     * 初始垂直柱形图
     */
    private fun initCustomerBarChart(mBarChart: BarChart, item: Component) {
        initBaseBarChart(mBarChart)
        initVerticalBarChart(mBarChart)

        mBarChart.run {
            setDrawValueAboveBar(false)
            extraLeftOffset = 10f
            extraRightOffset = 10f
            extraTopOffset = 10f

            // 设置X轴
            val xAxis = xAxis
            xAxis.run {
                // The label count and the X axis maximum both come from mLabelCountAndDataSize, so
                // the axis spans up to that many slots.
                labelCount = mLabelCountAndDataSize
                axisMaximum = mLabelCountAndDataSize.toFloat()
                valueFormatter =
                    ReportFloatValueFormatter(mLabelCountAndDataSize, item.dataList)
            }

            // 设置Y轴
            val axisLeft = axisLeft
            axisLeft.run {
                isEnabled = true
                setDrawLabels(true)
                // Passing false lets the chart library adjust the Y label count instead of forcing
                // it exactly.
                setLabelCount(mLabelCountAndDataSize, false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                textSize = 11f
                granularity = 1f // 设置刻度最小间隔
                valueFormatter = MyAxisValueFormatter()
            }

            // 自定义渲染器，控制样式
            setCustomRenderer(this)
        }
    }
}
