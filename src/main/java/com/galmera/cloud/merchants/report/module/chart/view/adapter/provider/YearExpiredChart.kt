/*
 * Binds one year-expired report item into a recycler view holder. It switches between a no-data
 * panel and a combined bar-and-line chart, styles the two statistic tabs by the mode fixed at
 * construction, and fills the summary figures. getNewList splits the data list: every item but the
 * last drives the chart, and the last item supplies the summary totals and rate. convert calls
 * initChart, which sets up the axes and then runs generateBarData (this also sets mMaxValue)
 * before setMax and generateLineData; after that, setCustomXAxisRenderer installs the renderer,
 * the selection listener and the starting horizontal zoom.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.YearExpiredTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart2.view.ui.YearExpiredMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

/**
 * Both constructor arguments are copied into private fields by init; the tab clicks below only
 * post events, so this instance keeps the same mode and position for its whole life.
 */
class YearExpiredChart constructor(
    position: Int = 0,
    yearExpiredTypeType: Int = 1
) : AbstractEngineChartProvider(ChartTypeConstant.YEAR_EXPIRED, R.layout.item_year_expired) {

    /**
     * Mode value: 1 selects contract counts, 2 selects total area. Any other value leaves the tab
     * styling and titles untouched, because the when in convert has no else branch. The value is
     * also handed to the marker view.
     */
    private var mYearExpiredType = -1
    /**
     * Running maximum of both bar series. generateBarData resets and fills it, and initChart
     * passes it to setMax right afterwards, so it is only valid between those two calls.
     */
    private var mMaxValue = 0f
    /**
     * Dropdown position, echoed unchanged in every YearExpiredTextSelectEvent so the receiver can
     * tell which dropdown was tapped.
     */
    private var mYearExpiredPosition = -1

    //0表示第一个下拉框，1表示第二个下拉框
    init {
        mYearExpiredPosition = position
        mYearExpiredType = yearExpiredTypeType
    }

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        //无数据的状态
        if (getNewList(entity.dataList).isNullOrEmpty()) {
            // Taken when dataList is null or has at most one item, since getNewList drops the last
            // item. A list holding only the total row still shows this panel, yet the summary
            // figures further down are still filled from that row.
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        } else {
            // Each branch sets every toggled view explicitly, because a recycled holder may still
            // show the other state from its previous bind.
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
        }

        // Listeners are reassigned on every bind, so the click captures the resourceId of the
        // entity currently bound, not one from an earlier bind.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            //跳转到租约的明细清单
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }
        //统计方式-合同数量
        val lease = helper.getView<LinearLayout>(R.id.lease)
        //统计方式-合同总面积
        val sell = helper.getView<LinearLayout>(R.id.sell)
        //即将到期-统计方式-合同数量
        val tvLease = helper.getView<TextView>(R.id.tvLease)
        //销售占比-统计方式-合同总面积
        val tvSell = helper.getView<TextView>(R.id.tvSell)
        //即将到期-统计方式-合同数量-下下划线View
        val vLease = helper.getView<View>(R.id.vLease)
        //销售占比-统计方式-合同总面积-下下划线View
        val vSell = helper.getView<View>(R.id.vSell)
        //到期合同标题
        val shouldPayTV = helper.getView<TextView>(R.id.tvShouldPay)
        //续租合同标题
        val returnMoneyTV = helper.getView<TextView>(R.id.tvReturnMoney)
        //到期合同单位
        val shouldPayUnit = helper.getView<TextView>(R.id.shouldPayUnit)
        //续租合同单位
        val returnMoneyUnit = helper.getView<TextView>(R.id.returnMoneyUnit)
        // Posts mode 1 with this item's position; nothing is changed locally, and repeated taps
        // post the same event again.
        lease.setOnDelayClickListener {
            EventBus.getDefault().post(
                YearExpiredTextSelectEvent(
                    1,
                    mYearExpiredPosition
                )
            )
        }
        sell.setOnDelayClickListener {
            EventBus.getDefault().post(
                YearExpiredTextSelectEvent(
                    2,
                    mYearExpiredPosition
                )
            )
        }
        // Tab colours, text sizes, underline visibility, summary titles and units are all chosen
        // from the mode fixed at construction.
        when (mYearExpiredType) {
            1 -> {//合同数量
                tvLease.setTextColor(Color.parseColor("#0081FF"))
                tvSell.setTextColor(Color.parseColor("#7E828F"))
                tvLease.setTextSize(16f)
                tvSell.setTextSize(14f)
                vLease.visibility = View.VISIBLE
                vSell.visibility = View.INVISIBLE
                //修改图表显示的单位
                shouldPayTV.text = "到期合同总数"
                returnMoneyTV.text = "续租合同总数"
                shouldPayUnit.text = "份"
                returnMoneyUnit.text = "份"
            }
            2 -> {//合同总面积
                tvLease.setTextColor(Color.parseColor("#7E828F"))
                tvSell.setTextColor(Color.parseColor("#0081FF"))
                tvLease.setTextSize(14f)
                tvSell.setTextSize(16f)
                vLease.visibility = View.INVISIBLE
                vSell.visibility = View.VISIBLE
                //修改图表显示的单位
                shouldPayTV.text = "到期合同总面积"
                returnMoneyTV.text = "续租合同总面积"
                shouldPayUnit.text = "㎡"
                returnMoneyUnit.text = "㎡"
            }
        }

        // The same chart view is reused across binds, so initChart rebuilds its data and settings
        // each time.
        val barView = helper.getView<EngineCombinedChart>(R.id.mBarChart)
        // initChart must run first: it sets the x-axis labelCount to 6, and setCustomXAxisRenderer
        // reads that value to compute the starting zoom.
        initChart(barView, entity)
        setCustomXAxisRenderer(barView)
        barView.invalidate()
        // Shows at most six group slots at once; with nine items, the last three are reached by
        // dragging, since scaling is disabled.
        barView.setVisibleXRangeMaximum(6f)

        //返租率相关逻辑
        if (entity.dataList.isNullOrEmpty()) {
            // Only a null or empty list stops here, after the chart has already been set up with
            // six padded empty slots.
            return
        }
        // The last item is the summary row that getNewList leaves out of the chart.
        val reportData = entity.dataList?.get(entity.dataList!!.size - 1) ?: return

        if (mYearExpiredType == 1) {
            // In count mode the string is parsed as a float and truncated, so "12.0" shows as "12"
            // and "3.9" as "3".
            helper.getView<TextView>(R.id.shouldPay).text =
                ((reportData?.expiredIndex)?.toFloat()?.toInt()).toString()
        } else {
            // In area mode the raw string is shown as-is, keeping any decimals.
            helper.getView<TextView>(R.id.shouldPay).text = reportData?.expiredIndex.toString()
        }
        if (mYearExpiredType == 1) {
            helper.getView<TextView>(R.id.returnMoney).text =
                ((reportData?.reletIndex)?.toFloat()?.toInt()).toString()
        } else {
            helper.getView<TextView>(R.id.returnMoney).text = reportData?.reletIndex.toString()
        }
        // A rate that already contains a percent sign is shown unchanged, for example "45.5%".
        if (!(reportData?.rate).isNullOrEmpty() && reportData?.rate!!.contains("%")) {
            helper.getView<TextView>(R.id.returnRate).text = reportData?.rate
        } else {
            // Otherwise a percent sign is appended: "45.5" becomes "45.5%", and a null rate
            // becomes "0%".
            helper.getView<TextView>(R.id.returnRate).text = "${reportData?.rate ?: 0}%"
        }
    }

    /**
     * 初始化图表样式
     */
    private fun initChart(chart: EngineCombinedChart, entity: Component) {
        //禁用高亮
        chart.highlightValues(null)

        //禁用描述
        val desc = chart.description
        // Turns off the chart's description text.
        desc.isEnabled = false

        //在头和尾添加一个空值，会多两个空值
        chart.mAddHeadTailValue = false

        //高亮显示的区块
        chart.mHighLightIndex = -1
        // Clearing the highlight index means no group stays marked from a previous bind of this
        // recycled chart.
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)

        chart.setDrawBarShadow(false)

        // draw markers for bars
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false)

        //禁用双指缩放
        chart.setPinchZoom(false)
        //禁用缩放
        chart.setScaleEnabled(false)

        //点击柱形时不高亮整组
        chart.setHighlightFullBarEnabled(false)

        // The marker receives the same mode value as the tabs.
        val marker =
            YearExpiredMarkerView(mContext, mYearExpiredType)
        marker.chartView = chart
        chart.marker = marker

        // Bars are drawn first, so the rate line and its point labels are painted on top of them.
        chart.drawOrder = arrayOf(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.BUBBLE,
            CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE,
            CombinedChart.DrawOrder.SCATTER
        )

        val l = chart.legend
        l.isEnabled = false

        //设置左侧y轴
        val leftAxis = chart.axisLeft
        // The left axis carries both bar series and starts at 0. Its labels are rounded to whole
        // numbers, so 12.6 shows as "13".
        with(leftAxis) {
            setDrawGridLines(true)
            setDrawLabels(true)
            setDrawAxisLine(false)
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    return value.roundToInt().toString()
                }
            }
            textColor = mTextColor
            gridColor = mAxisLineColor
            labelCount = 6
            axisLineColor = mAxisLineColor
            axisMinimum = 0f
        }
        //设置右侧y轴
        val rightAxis = chart.axisRight
        // The right axis carries the rate line. It is fixed to 0..100, so rates are plotted as
        // percent points and values above 100 fall outside the range.
        with(rightAxis) {
            setDrawGridLines(true)
            setDrawLabels(true)
            setDrawAxisLine(false)
            textColor = mTextColor
            gridColor = mAxisLineColor
            labelCount = 6
            axisLineColor = mAxisLineColor
            axisMinimum = 0f
            axisMaximum = 100f
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    // The label is the value scaled by the axis maximum and truncated: with a
                    // maximum of 100, 40 becomes "40.00%" and 33.3 becomes "33.00%".
                    return "${(value * 100 / this@with.mAxisMaximum).toInt()}" + ".00%"
                }
            }
        }

        val newList = getNewList(entity.dataList)
        val xAxis = chart.xAxis
        with(xAxis) {
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0f
            // Reserves at least six slots, matching the padding in generateBarData. For example, 3
            // items give 6, 9 items give 9, and no items give 1.
            axisMaximum = when {
                newList.isNullOrEmpty() -> {
                    1f
                }
                newList.size < 6 -> {
                    6f
                }
                else -> {
                    newList.size.toFloat()
                }
            }
            granularity = 1f
            labelCount = 6
            // Labels are centred between integer positions. value.toInt() picks the group under
            // each label, and padded slots beyond the list show "--".
            setCenterAxisLabels(true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    if (newList.isNullOrEmpty()) {
                        return "--"
                    }
                    return newList.getOrNull(value.toInt())?.projectName ?: "--"
                }
            }
        }
        // Clears the values left on the recycled chart before new data is attached.
        if (chart.data != null) {
            chart.data.clearValues()
        }
        val combinedData = CombinedData()
        combinedData.setData(generateBarData(entity))
        // Must come after generateBarData, which computes mMaxValue; before it, setMax would see
        // the previous bind's maximum.
        setMax(chart, mMaxValue)
        combinedData.setData(generateLineData(entity))
        chart.data = combinedData
        chart.notifyDataSetChanged()
    }

    private fun generateLineData(entity: Component): LineData {
        val lineData = LineData()

        //设置每个区间的平均值
        val timeValues = ArrayList<Entry>()
        //获取没有最后一条无效数据的新集合
        val newList = getNewList(entity.dataList)
        // Builds one rate point per charted item.
        for (j in newList.indices) {
            // A null projectName counts as length 0; the longest name is recorded in
            // mMaxXAxisLabelLength.
            mMaxXAxisLabelLength = kotlin.math.max(
                mMaxXAxisLabelLength,
                newList[j].projectName?.length ?: 0
            )
            // Each bar group spans one unit: 2 × (0.15 bar + 0.05 space) + 0.6 group space = 1.0.
            // So group j covers j..j+1, and j + 0.5 puts the point over its centre.
            val valueAverage: Float = j.toFloat() + 0.5f
            //值得数据
            timeValues.add(Entry(valueAverage, newList[j].rate?.replace("%", "")?.toFloatOrNull() ?: 0f))
        }
        // The same colour is used for the line, the circles and the value labels.
        val color = Color.parseColor("#FD4C58")
        val lineDataSet = LineDataSet(timeValues, "")
        with(lineDataSet) {
            setColor(color)
            lineWidth = 1f
            setCircleColor(color)
            circleRadius = 3f
            setDrawCircles(true)
            setDrawCircleHole(true)
            circleHoleRadius = 2f
            setCircleHoleColor(Color.WHITE)
            mode = LineDataSet.Mode.LINEAR
            setDrawValues(true)
            valueTextSize = 10f
            valueTextColor = color
            // Dashed pattern of 10 units drawn, then 5 units gap, with no phase offset.
            enableDashedLine(10f, 5f, 0f)
            // Bound to the right 0..100 axis, so a rate of "45.5%" plots at 45.5.
            axisDependency = YAxis.AxisDependency.RIGHT
        }

        lineData.addDataSet(lineDataSet)
        lineData.setValueFormatter(object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                // Point labels always show two decimals: 45.5 becomes "45.50%".
                val df = DecimalFormat("0.00")
                return "${df.format(entry?.y)}%"
            }
        })
        return lineData
    }

    private fun generateBarData(entity: Component): BarData {
        val newList = getNewList(entity.dataList)
        val shouldPayData = java.util.ArrayList<BarEntry>()
        val returnData = java.util.ArrayList<BarEntry>()
        // Reset on every call, so the maximum reflects only the current entity.
        mMaxValue = 0f
        for (i in newList.indices) {

            //记录柱形的最大值
            val expiredValue = (newList[i].expiredIndex?.toFloat() ?: 0f)
            val reletValue = (newList[i].reletIndex?.toFloat() ?: 0f)
            val largerValue = if (expiredValue > reletValue) {
                expiredValue
            } else {
                reletValue
            }
            // For items (3, 5) and (8, 2), the per-item larger values are 5 and 8, so mMaxValue
            // ends at 8.
            mMaxValue = if (mMaxValue > largerValue) {
                mMaxValue
            } else {
                largerValue
            }

            // The x value i is only provisional; groupBars below rewrites the entry x positions
            // inside each group.
            val barEntry = CustBarEntry(
                i.toFloat(),
                floatArrayOf(newList[i].expiredIndex?.toFloatOrNull() ?: 0f)
            )
            shouldPayData.add(barEntry)
            val barEntry2 =
                CustBarEntry(i.toFloat(), floatArrayOf(newList[i].reletIndex?.toFloatOrNull() ?: 0f))
            returnData.add(barEntry2)
        }
        // With 4 items, start is 4, so slots 4 and 5 are padded. With no items, start stays 0 and
        // all six slots are padded.
        var start = 0
        if (shouldPayData.isNotEmpty() && shouldPayData.size < 6) {
            start = shouldPayData.size
        }
        // Both lists always hold the same number of real entries, so one start value serves both
        // padding loops.
        if (shouldPayData.size < 6) {
            for (i in start..5) {
                val data = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                // Padded entries carry zero and are flagged as not real data.
                data.isRealData = false
                shouldPayData.add(data)
            }
        }
        if (returnData.size < 6) {
            for (i in start..5) {
                val data = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                data.isRealData = false
                returnData.add(data)
            }
        }

        val barDataSet1 = BarDataSet(shouldPayData, "")
        val barDataSet2 = BarDataSet(returnData, "")
        barDataSet1.setColors(Color.parseColor("#0A81FF"))
        barDataSet2.setColors(Color.parseColor("#47E4C2"))
        with(barDataSet1) {
            valueTextSize = 10f
            axisDependency = YAxis.AxisDependency.LEFT
        }
        with(barDataSet2) {
            valueTextSize = 10f
            axisDependency = YAxis.AxisDependency.LEFT
        }
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barDataSet1)
        dataSets.add(barDataSet2)
        val barData = BarData(dataSets)
        val barWidth = 0.15f
        barData.barWidth = barWidth
        // Groups start at x = 0, with the bar width, bar space and group space summing to exactly
        // 1.0 per group. In group j, the two bars sit either side of j + 0.5.
        barData.groupBars(0f, 0.6f, 0.05f)
        // Bar values are not drawn as text; the marker is the only on-chart readout for bars.
        barData.setDrawValues(false)
        return barData
    }

    /**
     * 自定义x轴的绘制样式
     *
     * @param barChart
     */
    private fun setCustomXAxisRenderer(barChart: EngineCombinedChart) {
        // The renderer uses the left-axis transformer, the one the bar series depend on.
        ydXAxisRenderer = YdEngineXAxisRenderer(
            barChart.viewPortHandler,
            barChart.xAxis, barChart.getTransformer(YAxis.AxisDependency.LEFT), barChart
        )
        barChart.setXAxisRenderer(ydXAxisRenderer)

        /**
         * 点击柱形我们需要x轴高亮
         */
        barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // The entry x value after grouping lies inside its group, so toInt() gives the
                // group index: a bar at 2.6 or a rate point at 2.5 both give 2.
                barChart.mHighLightIndex = e.x.toInt()
                val barData = barChart.data
                val iBarDataSet =
                    barData.barData.getDataSetByIndex(0)
                // Only the first bar series is flagged. Its entry index equals its group index
                // because entries were added in order, including the padded ones.
                for (i in 0 until iBarDataSet.entryCount) {
                    val entryForIndex = iBarDataSet.getEntryForIndex(i)
                    (entryForIndex as CustBarEntry).isChoose =
                        barChart.mHighLightIndex == i
                }
                barChart.invalidate()
            }

            // Clears the highlight index and every choose flag so no group stays marked.
            override fun onNothingSelected() {
                barChart.mHighLightIndex = -1
                val barData = barChart.data
                val iBarDataSet =
                    barData.barData.getDataSetByIndex(0)
                for (i in 0 until iBarDataSet.entryCount) {
                    val entryForIndex = iBarDataSet.getEntryForIndex(i)
                    (entryForIndex as CustBarEntry).isChoose = false
                }
                barChart.invalidate()
            }
        })

        val viewPortHandler: ViewPortHandler = barChart.viewPortHandler
        val matrix = Matrix()
        val xAxis = barChart.xAxis
        // Applies a horizontal-only scale derived from the label count (6 at this point) and
        // refreshes the viewport, setting the starting zoom.
        matrix.postScale(scaleNum(xAxis.labelCount), 1f)
        viewPortHandler.refresh(matrix, barChart, false)
        // Adds extra space under the chart for the x-axis labels drawn by the custom renderer.
        barChart.setExtraBottomOffset(32f)
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * Returns a new list holding every item except the last one. For example, 5 items give the
     * first 4; a null list or a single item gives an empty list.
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        val newList: MutableList<ReportData> = ArrayList()
        oldList?.indices?.forEach {
            if (it != oldList.size - 1) {
                newList.add(oldList[it])
            }
        }
        return newList
    }
}
