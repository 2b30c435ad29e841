/*
 * Draws a grouped two-bar chart for one adapter item, plus three summary counts. Every row of the
 * component's data list except the last becomes one group of bars: nonFollowCnt and soonRecyleCnt,
 * labelled by managerName. The last row fills the summary text fields. convert toggles the empty
 * state and fills the totals, then calls initChart to build the axes and data, then
 * setCustomXAxisRenderer to attach the renderer, the selection listener and the horizontal scale.
 * generateBarData writes mMaxValue before initChart passes it to setMax, and generateLineData
 * grows the inherited mMaxXAxisLabelLength.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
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
import com.galmera.cloud.merchants.report.module.chart2.view.ui.ClientRecycleMarkerMainView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * The base class receives the type constant and item layout; only convert is overridden here, and
 * the rest are private helpers it drives.
 */
class ClientRecycleMainChart : AbstractEngineChartProvider(ChartTypeConstant.CLIENT_RECYCLE, R.layout.item_client_recycle_main) {

    /**
     * Largest bar value of the current item; generateBarData resets it to 0 and recomputes it on
     * every bind, so it never carries a value over from a previously bound item.
     */
    private var mMaxValue = 0f

    /**
     * Runs on every bind of a recycled view holder, so each view's visibility is set explicitly in
     * both branches rather than relying on layout defaults.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val dataList = entity.dataList
        val newList = getNewList(dataList)
        // The chart is empty when the list has zero or one row, since getNewList drops the last
        // row; with one row the totals below are still filled.
        if (newList.isEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            // The details text and icon stay hidden in both branches.
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        }
        // The totals come from the last row of the full list, not from newList; a null row or null
        // count shows "0".
        if (dataList != null && dataList.isNotEmpty()) {
            helper.setText(R.id.mCustomerTotal, dataList[dataList.size - 1]?.nonFollowCnt?:"0")
            helper.setText(R.id.mClinchCustomerTotal, dataList[dataList.size - 1]?.soonRecyleCnt?:"0")
            helper.setText(R.id.changeRate, dataList[dataList.size - 1]?.recycledCnt?:"0")
        }
        val chart = helper.getView<EngineCombinedChart>(R.id.mBarChart)
        // initChart must run before setCustomXAxisRenderer, because the renderer reads the chart's
        // xAxis and transformer and the listener reads chart.data.barData.
        initChart(chart, entity)
        setCustomXAxisRenderer(chart)
        chart.invalidate()
        // Called after the data is set, so with more than six groups only six are visible at once
        // and the rest are reached by scrolling, since scaling is disabled in initChart.
        chart.setVisibleXRangeMaximum(6f)
    }

    private fun initChart(chart: EngineCombinedChart, entity: Component) {
        // Clears any highlight left from a previous bind of this reused chart view;
        // mHighLightIndex is reset to match.
        chart.highlightValues(null)
        chart.description.isEnabled = false
        chart.mAddHeadTailValue = false
        chart.mHighLightIndex = -1
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false) // 为true时，图表四周绘制边框
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.isHighlightFullBarEnabled = false
        // 设置markerView
        val mv = ClientRecycleMarkerMainView(mContext)
        mv.setChartView(chart) // For bounds control
        chart.marker = mv // Set the marker to the chart
        // 设置Legend样式
        val legend = chart.legend
        legend.isEnabled = false
        // 设置左轴Y轴样式
        val yAxisLeft = chart.axisLeft
        yAxisLeft.setDrawGridLines(true)
        yAxisLeft.setDrawLabels(true)
        yAxisLeft.setDrawAxisLine(false)
        // Rounds axis values to whole numbers, because the bars hold counts.
        yAxisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return value.roundToInt().toString()
            }
        }
        yAxisLeft.textColor = mTextColor
        yAxisLeft.gridColor = mAxisLineColor
        yAxisLeft.setLabelCount(6)
        yAxisLeft.axisLineColor = mAxisLineColor
        yAxisLeft.axisMinimum = 0f
        // 设置右侧Y轴样式
        val rightYAxis = chart.axisRight
        // 右侧Y轴不显示
        rightYAxis.isEnabled = false
        rightYAxis.setDrawAxisLine(true)
        val newList = getNewList(entity.dataList)
        val xAxis = chart.xAxis
        // 设置X轴的位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        // The axis spans one unit per group. For example, 0 rows give 1, 3 rows give 6 (padded to
        // match the placeholder bars), and 9 rows give 9.
        xAxis.axisMaximum = when {
            newList.isEmpty() -> 1f
            newList.size < 6 -> 6f
            else -> newList.size.toFloat()
        }
        xAxis.granularity = 1f
        xAxis.labelCount = 6
        // Each group is exactly 1 unit wide (see groupBars), so a centered label at i+0.5 sits
        // under group i.
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (newList.isEmpty()) {
                    "--"
                } else {
                    // value.toInt() maps a centered label position back to the row index; indices
                    // past the real rows, such as padded slots, show "--".
                    newList.getOrNull(value.toInt())?.managerName ?: "--"
                }
            }
        }
        // 在设置数据前，判断图表中是否存在数据
        if (chart.data != null) {
            // 清除已有数据
            (chart.data as CombinedData).clearValues()
        }
        val combinedData = CombinedData()
        val barData = generateBarData(entity)
        combinedData.setData(barData)
        // setMax must follow generateBarData, which is where mMaxValue is recomputed for this
        // item.
        setMax(chart, mMaxValue)
        val generateLineData = generateLineData(entity)
        combinedData.setData(generateLineData)
        chart.data = combinedData
        chart.notifyDataSetChanged()
    }

    private fun generateLineData(entity: Component): LineData {
        val lineData = LineData()
        val field1LineValue: MutableList<Entry> = ArrayList()
        val newList = getNewList(entity.dataList)
        newList.forEachIndexed { index, reportData ->
            mMaxXAxisLabelLength = mMaxXAxisLabelLength.coerceAtLeast(reportData.managerName!!.length)
            // Each line point sits at x = index + 0.5, the center of group index, with y fixed at
            // 0.
            field1LineValue.add(Entry(0 + index + 0.5f, 0f))
        }
        val lineColor = "#FFFFFFFF"
        val parseColor = Color.parseColor(lineColor)
        val lineDataSet = LineDataSet(field1LineValue, "")
        lineDataSet.color = parseColor
        lineDataSet.lineWidth = 1.0f
        lineDataSet.setCircleColor(parseColor)
        lineDataSet.circleRadius = 3f
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawCircleHole(true)
        lineDataSet.circleHoleRadius = 2f
        lineDataSet.circleHoleColor = Color.WHITE
        lineDataSet.mode = LineDataSet.Mode.LINEAR
        lineDataSet.setDrawValues(false)
        lineDataSet.valueTextSize = 10f
        lineDataSet.valueTextColor = parseColor
        lineDataSet.enableDashedLine(0f, 0f, 0f)
        lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        lineData.addDataSet(lineDataSet)
        lineData.setValueFormatter(object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                return "${DecimalFormat("0.00").format(entry?.y)}%"
            }
        })

        return lineData
    }

    private fun generateBarData(entity: Component): BarData {
        val newList = getNewList(entity.dataList)
        val barValue1: MutableList<CustBarEntry> = ArrayList<CustBarEntry>()
        val barValue2: MutableList<CustBarEntry> = ArrayList<CustBarEntry>()
        // Reset so the running maximum below reflects only this item's rows.
        mMaxValue = 0F
        for (i in newList.indices) {
            // Values that are null or not numeric count as 0. For example, rows (3, 5) and (8, 2)
            // give a maximum of 5 and then 8.
            var maxValue = (newList[i].nonFollowCnt?.toFloatOrNull() ?: 0f).coerceAtLeast(newList[i].soonRecyleCnt?.toFloatOrNull() ?: 0f)
                .coerceAtLeast(mMaxValue)
            mMaxValue = maxValue
            barValue1.add(CustBarEntry(i.toFloat(), floatArrayOf(newList[i].nonFollowCnt?.toFloatOrNull() ?: 0f)))
            barValue2.add(CustBarEntry(i.toFloat(), floatArrayOf(newList[i].soonRecyleCnt?.toFloatOrNull() ?: 0f)))
        }
        // This is the index at which placeholder bars start. With 3 real rows it is 3, so slots 3,
        // 4 and 5 are added; with 0 rows it is 0, so six placeholders are added; with 6 or more
        // rows no padding happens.
        var barTopNums: Int = if (barValue1.isNotEmpty() && barValue1.size < 6) {
            barValue1.size
        } else {
            0
        }
        // Both lists get identical padding, so the two data sets always have the same entry count
        // and every group gets one bar from each. isRealData = false marks the placeholders.
        if (barValue1.size < 6) {
            for (i in barTopNums..5) {
                val custBarEntry = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                custBarEntry.isRealData = false
                barValue1.add(custBarEntry)
            }
        }
        if (barValue2.size < 6) {
            for (i in barTopNums..5) {
                val custBarEntry = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                custBarEntry.isRealData = false
                barValue2.add(custBarEntry)
            }
        }
        val field1BarColor = "#0A81FF"
        val field2BarColor = "#47E4C2"
        val yVals1 = BarDataSet(barValue1, "")
        val yVals2 = BarDataSet(barValue2, "")
        yVals1.setColors(*intArrayOf(Color.parseColor(field1BarColor)))
        yVals2.setColors(*intArrayOf(Color.parseColor(field2BarColor)))
        // 设置数据字体大小
        yVals1.valueTextSize = 10f
        yVals1.axisDependency = YAxis.AxisDependency.LEFT
        yVals2.valueTextSize = 10f
        yVals2.axisDependency = YAxis.AxisDependency.LEFT
        val barData = BarData(yVals1, yVals2)
        // 设置柱状图的宽度
        barData.barWidth = 0.15f
        // 设置组间距
        barData.groupBars(0f, 0.6f, 0.05f)
        // 设置是否显示数值
        barData.setDrawValues(false)
        return barData
    }

    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        ydXAxisRenderer = YdEngineXAxisRenderer(
            chart.viewPortHandler, chart.xAxis,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            chart
        )
        ydXAxisRenderer?.let {
            chart.setXAxisRenderer(it)
        }
            chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // Truncating x gives the group index for either bar (i + 0.4 or i + 0.6) and
                    // for a line point (i + 0.5).
                    chart.mHighLightIndex = e.x.toInt()
                    val data = chart.data
                    // Only the first bar data set has its isChoose flags updated; the matching
                    // entry is the one whose list index equals the group index.
                    val dataSet = data.barData.getDataSetByIndex(0)
                    for (i in 0 until dataSet.entryCount) {
                        val barEntry = dataSet.getEntryForIndex(i)
                        (barEntry as CustBarEntry).isChoose = chart.mHighLightIndex == i
                    }
                    chart.invalidate()
                }

                override fun onNothingSelected() {
                    // Deselecting clears the index and every isChoose flag in the first data set.
                    chart.mHighLightIndex = -1
                    val data = chart.data
                    val dataSet = data.barData.getDataSetByIndex(0)
                    for (i in 0 until dataSet.entryCount) {
                        val barEntry = dataSet.getEntryForIndex(i)
                        (barEntry as CustBarEntry).isChoose = false
                    }
                    chart.invalidate()
                }
            })
        val v = chart.viewPortHandler
        val m = Matrix()
        val xAxis = chart.xAxis
        val labelCount = xAxis.labelCount
        // 根据X轴显示的label个数缩放宽度
        var scaleX = scaleNum(labelCount)
        m.postScale(scaleX, 1f)
        v.refresh(m, chart, false)
        // 设置新坐标点文字距离图表边框的位置(BOTTOM轴下方空间)
        chart.extraBottomOffset = 32f
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * 返回去掉最后一项后的列表
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        // Copies every element except the last into a new list; null or one-element input yields
        // an empty list, and the input list is never modified.
        val newLinkedList1: MutableList<ReportData> = ArrayList()
        if (oldList != null) {
            for (i in oldList.indices) {
                if (i == oldList.size - 1) {
                    continue
                }
                newLinkedList1.add(oldList[i])
            }
        }
        return newLinkedList1
    }
}
