/*
 * Draws a combined bar and line chart for one report list row: every record after the first in the
 * component's dataList becomes one x-axis group, with two stacked bars of areas on the left axis
 * and two dashed rate lines on the right axis scaled to percent. convert runs initChart, which
 * sets up the axes and builds the bar data and then the line data, and then
 * setCustomXAxisRenderer, which installs the x-axis renderer, the selection listener and the
 * horizontal zoom. generateBarData stores the largest area total in mMaxValue, and setMax reads it
 * straight afterwards. The chart view is reused across rows, so the old highlight and old values
 * are cleared on each binding.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart2.view.ui.CombinedMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import kotlin.math.max
import kotlin.math.roundToInt

class ResourceSellingOverviewChart : AbstractEngineChartProvider(
        ChartTypeConstant.RESOURCE_SELLING_RATE_STATIC, R.layout.item_resource_selling_overview
) {

    /**
     * 统计出柱状图中的值
     */
    private var mMaxValue = 0f

    /**
     * Binds one row in a fixed order: data and axes first, then the renderer and zoom, which
     * depend on the x-axis label count that initChart sets, then a redraw.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val combinedChart: EngineCombinedChart =
                helper.getView(R.id.mBarChart)

        initChart(combinedChart, entity)
        setCustomXAxisRenderer(combinedChart)

        // 刷新
        combinedChart.invalidate()
        // Limits the viewport to six x units, so at most six project groups show at once and
        // longer lists scroll sideways; initChart turns off scaling by gesture.
        combinedChart.setVisibleXRangeMaximum(6f)
    }

    /**
     * 初始化资源销售概览图表
     */
    private fun initChart(chart: EngineCombinedChart, entity: Component) {
        // Clears any highlight left from an earlier binding of this reused view.
        chart.highlightValues(null)

        val description = chart.description
        description.isEnabled = false
        chart.setBackgroundColor(Color.WHITE)
        // 是否开启背景网络线条
        chart.setDrawGridBackground(false)
        // 是否开启绘制柱形的阴影背景
        chart.setDrawBarShadow(false)
        // 是否显示图表标记
        chart.setDrawMarkers(true)
        chart.setHighlightFullBarEnabled(false) //是否渲染全部的Bar
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)

        chart.setScaleEnabled(false)

        val barChartView = CombinedMarkerView(mContext)
        barChartView.chartView = chart
        chart.marker = barChartView

        // draw bars behind lines
        chart.drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        )

        // 获取图例
        val legend = chart.legend
        legend.isEnabled = false

        // 左侧Y轴
        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        // The left axis holds area values; labels are rounded to whole numbers, e.g. 1234.6 shows
        // as 1235.
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return value.roundToInt().toString()
            }
        }
        leftAxis.textColor = mTextColor
        leftAxis.gridColor = mAxisLineColor
        leftAxis.labelCount = 6
        leftAxis.axisLineColor = mAxisLineColor
        leftAxis.axisMinimum = 0f

        // 右侧Y轴百分比
        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.textColor = mTextColor
        rightAxis.gridColor = mAxisLineColor
        rightAxis.labelCount = 6
        rightAxis.axisLineColor = mAxisLineColor
        rightAxis.axisMinimum = 0f
        // Rates are multiplied by 100 in generateLineData, so this axis runs from 0 to 100. The
        // label divides by the maximum and multiplies by 100 again, so 40 shows as 40.00%, and
        // toInt drops any fraction.
        rightAxis.axisMaximum = 100f
        rightAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return (value * 100 / rightAxis.axisMaximum).toInt().toString() + ".00%"
            }
        }

        // getNewList drops the first record, so a dataList of 5 gives 4 groups; generateBarData
        // and generateLineData call it again on the same data and get lists of the same order.
        val newList = getNewList(entity.dataList)
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        // Each group takes one x unit, so 4 groups span 0 to 4; an empty list still gets a range
        // of 1.
        xAxis.axisMaximum = if (newList.isEmpty()) 1f else newList.size.toFloat()
        xAxis.granularity = 1f
        xAxis.labelCount = newList.size
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)

        // Labels are centred between whole x positions, and the value is truncated to an index, so
        // a label at 2.5 reads newList[2]; an index out of range or a null name shows --.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (newList.isEmpty()) {
                    "--"
                } else newList?.getOrNull(value.toInt())?.projectName ?: "--"
            }
        }

        // Clears the values of a CombinedData left from an earlier binding before the new one
        // replaces it.
        if (chart.data != null) {
            (chart.data as CombinedData).clearValues()
        }
        val data = CombinedData()

        // set data
        data.setData(generateBarData(entity))

        // Must come after generateBarData, which recomputes mMaxValue for this entity; setMax
        // receives that largest area total.
        setMax(chart, mMaxValue)

        data.setData(generateLineData(entity))

        chart.data = data
        // Makes the chart recompute its bounds from the new data before the next draw.
        chart.notifyDataSetChanged()
    }

    /**
     * 出租率、销售率
     */
    private fun generateLineData(entity: Component): LineData {

        val d = LineData()

        val entries = ArrayList<Entry>()
        val entries2 = ArrayList<Entry>()

        val newList = getNewList(entity.dataList)

        // One pair of points per project at index + 0.5, the middle of the bar group that spans
        // index to index + 1.
        for (index: Int in newList.indices) {
            // Keeps the longest project name length; a null name throws NullPointerException. This
            // class only ever raises the value and never resets it.
            mMaxXAxisLabelLength =
                    max(
                            mMaxXAxisLabelLength, newList[index].projectName?.length
                            ?: throw NullPointerException()
                    )

            // Rates are scaled by 100 to fit the 0–100 right axis, e.g. 0.85 becomes 85; a null
            // rate throws NullPointerException.
            entries.add(
                    Entry(
                            index + 0.5f,
                            (newList[index].rentRateAvg?.toFloat()
                                    ?: throw NullPointerException()) * 100
                    )
            )

            entries2.add(
                    Entry(
                            index + 0.5f,
                            (newList[index].saleRateAvg?.toFloat()
                                    ?: throw NullPointerException()) * 100
                    )
            )
        }

        val color = Color.parseColor("#1600FF")
        val dataSet = LineDataSet(entries, "")
        val dataSet2 = LineDataSet(entries2, "")

        dataSet.color = color
        dataSet.lineWidth = 1f
        dataSet.setCircleColor(color)
        dataSet.circleRadius = 3f
        dataSet.setDrawCircles(true)
        dataSet.setDrawCircleHole(true)
        dataSet.circleHoleRadius = 2f
        dataSet.circleHoleColor = Color.WHITE
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.setDrawValues(true)
        dataSet.valueTextSize = 10f
        dataSet.valueTextColor = color
        // Both line sets use the right, percent axis and not the left area axis.
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT
        dataSet.enableDashedLine(10f, 5f, 0f)

        val color2 = Color.parseColor("#0DBD92")
        dataSet2.color = color2
        dataSet2.lineWidth = 1f
        dataSet2.setCircleColor(color2)
        dataSet2.circleRadius = 3f
        dataSet2.setDrawCircles(true)
        dataSet2.setDrawCircleHole(true)
        dataSet2.circleHoleRadius = 2f
        dataSet2.circleHoleColor = Color.WHITE
        dataSet2.mode = LineDataSet.Mode.LINEAR
        dataSet2.setDrawValues(true)
        dataSet2.valueTextSize = 10f
        dataSet2.valueTextColor = color2
        dataSet2.enableDashedLine(10f, 5f, 0f)
        dataSet2.axisDependency = YAxis.AxisDependency.RIGHT

        d.addDataSet(dataSet)
        d.addDataSet(dataSet2)
        return d
    }

    /**
     * 生成柱形图的数据
     */
    private fun generateBarData(entity: Component): BarData {

        val newList = getNewList(entity.dataList)
        val entries = ArrayList<BarEntry>()
        val entries2 = ArrayList<BarEntry>()
        // Reset so that the maximum covers this entity only.
        mMaxValue = 0f

        for (index: Int in newList.indices) {
            // A project's height is the larger of its two stacked totals: rentable plus rented, or
            // saleable plus sold. mMaxValue keeps the running maximum, so totals 300/500 and then
            // 400/200 leave 500. Any null field throws NullPointerException.
            var maxValue: Float = (newList[index].rentAbleArea?.toFloat()
                    ?: throw NullPointerException()) + (newList[index].rentedArea?.toFloat()
                    ?: throw NullPointerException())
            val saledAreaRegionRent = (newList[index].saleAbleArea?.toFloat()
                    ?: throw NullPointerException()) + (newList[index].saledArea?.toFloat()
                    ?: throw NullPointerException())

            if (maxValue <= saledAreaRegionRent) {
                maxValue = saledAreaRegionRent
            }

            if (maxValue <= mMaxValue) {
                maxValue = mMaxValue
            }

            mMaxValue = maxValue

            // Stacked bar of set1: rentable below, rented on top, drawn in the two colours set on
            // set1.
            entries.add(
                    CustBarEntry(
                            index.toFloat(),
                            floatArrayOf(
                                    newList[index].rentAbleArea?.toFloatOrNull() ?: 0f,
                                    newList[index].rentedArea?.toFloatOrNull() ?: 0f
                            )
                    )
            )
            entries2.add(
                    CustBarEntry(
                            index.toFloat(),
                            floatArrayOf(
                                    newList[index].saleAbleArea?.toFloatOrNull() ?: 0f,
                                    newList[index].saledArea?.toFloatOrNull() ?: 0f
                            )
                    )
            )
        }

        val set1 = BarDataSet(entries, "")
        val set2 = BarDataSet(entries2, "")
        set1.setColors(
                Color.parseColor("#0A81FF"),
                Color.parseColor("#73DCFF")
        )
        set2.setColors(
                Color.parseColor("#47E4C2"),
                Color.parseColor("#B6F5DC")
        )
        set1.valueTextSize = 10f
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set2.valueTextSize = 10f
        set2.axisDependency = YAxis.AxisDependency.LEFT
        // With two sets, groupSpace + 2 × (barSpace + barWidth) = 0.6 + 2 × 0.2 = 1.0, so each
        // group fills exactly one x unit. This matches the axis range of 0 to size and the line
        // points at index + 0.5.
        val groupSpace = 0.6f
        val barSpace = 0.05f
        val barWidth = 0.15f

        val barData = BarData(set1, set2)
        barData.barWidth = barWidth
        // Grouping from 0 rewrites each entry's x: set1 bars of group i are centred at i + 0.4 and
        // set2 bars at i + 0.6.
        barData.groupBars(0f, groupSpace, barSpace)
        barData.setDrawValues(false)  // 不显示柱状图上边的值
        return barData
    }

    /**
     * 自定义x轴渲染：
     */
    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        // Replaces the default x-axis renderer, using the left-axis transformer for positions. The
        // renderer is kept in ydXAxisRenderer so that setNewlineInterval can be called on it
        // below.
        ydXAxisRenderer = YdEngineXAxisRenderer(
                chart.viewPortHandler, chart.xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT), chart
        )
        chart.setXAxisRenderer(ydXAxisRenderer)

        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            var mHighLightIndex: Int = -1
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Truncating x maps any point of group i to i: bars at i + 0.4 and i + 0.6 and
                // line points at i + 0.5 all give i.
                mHighLightIndex = e.x.toInt()
                val barData =
                        (chart.data as CombinedData).barData
                // Only the first bar set, rentable and rented, has its isChoose flags updated.
                // Entry i is flagged when i equals the selected group, which holds because that
                // set has one entry per project, in order.
                val dataSet = (barData.getDataSetByIndex(0))
                for (i in 0 until dataSet.entryCount) {
                    val entry =
                            dataSet.getEntryForIndex(i) as CustBarEntry

                    entry.isChoose = mHighLightIndex == i
                }

                chart.invalidate()
            }

            // When nothing is selected, every entry of that set is unflagged.
            override fun onNothingSelected() {
                mHighLightIndex = -1
                val barData =
                        (chart.data as CombinedData).barData
                val dataSet = (barData.getDataSetByIndex(0))
                for (i in 0 until dataSet.entryCount) {
                    val entry =
                            dataSet.getEntryForIndex(i) as CustBarEntry

                    entry.isChoose = false
                }

                chart.invalidate()
            }
        })

        val matrix = Matrix()

        val viewPortHandler = chart.viewPortHandler
        val xAxis = chart.xAxis
        // labelCount was set to the project count in initChart, so this must run after it; the
        // factor from scaleNum stretches x only.
        val scaleX = scaleNum(xAxis.labelCount)
        matrix.postScale(scaleX, 1f)

        viewPortHandler.refresh(matrix, chart, false)

        // Adds 16 to the inherited calculation. By this point initChart has run, and
        // generateLineData has updated mMaxXAxisLabelLength for this entity.
        chart.extraBottomOffset = 16 + toCalculateExtraBottomOffset()
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * Copies every record except the first; a null, empty or single-item list gives an empty list.
     * Each call builds a new list, so every caller gets an equal but separate copy.
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {

        val newList = ArrayList<ReportData>()
        oldList?.let {
            for (index in it.indices) {
                if (index == 0) continue
                newList.add(it[index])
            }
        }

        return newList
    }

}
