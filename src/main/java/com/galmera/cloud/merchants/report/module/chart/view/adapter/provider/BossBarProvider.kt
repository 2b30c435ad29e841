/*
 * Draws the bar chart for the boss dashboard. convert turns each ReportData count into a bar,
 * tracking the largest value and building a label that carries the unit. It sets the headline and
 * a subtitle, then configures the chart through the base-class helpers and initCustomerBarChart.
 * On the first bind it creates the BarData; on later binds it replaces the entries of the existing
 * data set. The project lambda is read on every bind, and when it is not blank its text replaces
 * the computed right title.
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
 *
 *
 * 用途：老板看板柱状图
 *
 *
 */
class BossBarProvider(private val project: () -> String) : AbstractColumnChartProvider(ChartTypeConstant.TYPE_BOSS_BAR, R.layout.item_boss_report_bar) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {

        val showBean = getShowBean(entity)
        val unitName = project()
        val yShowUnit = showBean?.histogramShow?.y_show_unit ?: ""
        var maxValue = 0f
        // The first lambda returns each count, with null read as 0f, and updates maxValue along
        // the way. The second builds the label text for index i.
        var barEntryList = getBarEntryList(entity.dataList,
                { data ->
                    val count = data.count?.toFloat() ?: 0f
                    // Running maximum starting at 0f. For example, counts 3, 8 and 5 leave 8,
                    // which setMax receives below.
                    maxValue = max(count, maxValue)
                    count
                },
                { i, data ->
                    val toFormatString = "${data.count.toFormat(isFloat = data.count?.contains(".")
                            ?: false)}$yShowUnit"
                    // Keeps the longest xName length seen so far; it is not reset in this method.
                    // xName must be non-null here.
                    mMaxXAxisLabelLength = if (data.xName!!.length > mMaxXAxisLabelLength) data.xName!!.length else mMaxXAxisLabelLength//x轴标点最长
                    toFormatString
                })
        helper.setText(R.id.headlineTv, showBean.histogramShow?.leftTitle ?: "")
        // A non-blank project() value takes priority over the title that getRightTitle derives
        // from the data.
        val subtitle = if (unitName.isNullOrBlank()) {
            getRightTitle(showBean, entity.dataList)
        } else {
            unitName
        }
        //区域标题
        setSubtitleText(helper, R.id.subheadTv, subtitle)
        val chart = helper.getView<BarChart>(R.id.mBarChart)
        // The chart is configured before setMax, so the maximum is applied on top of the axis
        // settings.
        initCustomerBarChart(chart, entity)
        setMax(chart, maxValue)
        //初始化配置
        if (chart.data == null || chart.data.dataSetCount <= 0) {
            // First bind, or the chart has no data sets: builds one data set coloured from
            // mColorPair.first, with values hidden.
            val bds = BarDataSet(barEntryList, "").apply {
                setDrawIcons(false)
                setColors(mColorPair.first)
            }
            val cd = BarData(arrayListOf<IBarDataSet>(bds)).apply {
                setValueTextSize(10f)
                setDrawValues(false)
                setValueTextColor(ContextCompat.getColor(mContext, R.color.lv0TextColor))
                barWidth = singleBarWidth
            }
            chart.data = cd
            chart.invalidate()
            // Returns so that the refresh path below only runs for a chart that already holds
            // data.
            return
        }
        // Later binds reuse data set 0 and only swap its entries, which keeps the styling set on
        // the first bind.
        val bds = (chart.data.getDataSetByIndex(0)) as BarDataSet
        //刷新
        bds.values = barEntryList
        (chart.data as BarData).notifyDataChanged()
        // Data and chart are both notified so that the chart recomputes its ranges before
        // invalidate redraws it.
        chart.notifyDataSetChanged()
        chart.invalidate()
    }

    /**
     * Runs the shared base and vertical setup first. The settings below come after them, so they
     * win for any property both touch.
     */
    private fun initCustomerBarChart(chart: BarChart, entity: Component) {
        //基础配置
        initBaseBarChart(chart)
        //y轴
        initVerticalBarChart(chart)
        chart.apply {
            setDrawValueAboveBar(false)//数值绘制在柱内
            extraLeftOffset = 10f//为左侧添加额外的空格
            extraRightOffset = 10f//为右侧添加额外的空格
            extraTopOffset = 10f//为顶部部添加额外的空格
        }
        //x轴
        chart.xAxis.apply {
            // Label count and axis maximum share mLabelCountAndDataSize, so the x range is 0 to
            // that size. The formatter gets the same count together with dataList.
            labelCount = mLabelCountAndDataSize
            axisMaximum = mLabelCountAndDataSize.toFloat()
            valueFormatter = ReportFloatValueFormatter(mLabelCountAndDataSize, entity.dataList)
        }
        //左边Y轴
        chart.axisLeft.apply {
            isEnabled = true
            setDrawLabels(true)
            // Asks for six labels without forcing that exact count. Granularity 1 keeps label
            // steps from being smaller than 1.
            setLabelCount(6, false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textSize = 11f
            granularity = 1f
            valueFormatter = MyAxisValueFormatter()
        }
        // The custom renderer is installed last, after all the axis settings.
        setCustomRenderer(chart)
    }
}
