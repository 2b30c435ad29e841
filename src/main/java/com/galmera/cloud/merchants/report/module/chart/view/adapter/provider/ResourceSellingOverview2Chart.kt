/*
 * Renders one list item that summarises rental and sales figures for a resource: the first
 * `ReportData` in the component's list feeds the summary text fields, and every later entry
 * becomes one project on a combined chart. `convert` toggles the no-data and content views, binds
 * the detail link, then runs `initChart` before `setCustomXAxisRenderer`. `initChart` builds the
 * bar data first, because `generateBarData` recomputes the shared `mMaxValue` that `setMax`
 * receives. Bars on the left axis show stacked areas, and dashed lines on the right axis show
 * rates scaled to 0–100. `getNewList` performs the drop-first filtering wherever project rows are
 * needed.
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
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart2.view.ui.EngineMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.galmera.cloud.merchants.ui.text.NumberTextView

import java.text.DecimalFormat

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

class ResourceSellingOverview2Chart : AbstractEngineChartProvider(ChartTypeConstant.RESOURCE_SELLING_RATE_STATIC,R.layout.item_resource_selling_overview)  {
    /**
     * Largest stacked bar height across projects. It is reset and refilled on every
     * `generateBarData` call, so its value is only meaningful right after that call.
     */
    private var mMaxValue = 0f
    /**
     * Binds a recycled holder, so each branch must set every toggled view explicitly. Otherwise a
     * holder reused from the other state would keep stale visibility.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val dataList = entity.dataList
        if (dataList == null || dataList.isEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.linearLayout).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layout).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layout).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
        }
        // The click listener is rebound on each bind so the posted event carries this entity's
        // `resourceId`.
        helper.getView<TextView>(R.id.tvDetails).setOnDelayClickListener{
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }
        val chart = helper.getView<EngineCombinedChart>(R.id.mBarChart)
        initChart(chart, entity)
        //设置自定义的 x 轴坐标渲染器
        setCustomXAxisRenderer(chart)
        chart.invalidate()
        // Limits the viewport to six x units, which is six project groups because each group spans
        // exactly 1. Any extra projects are reached by scrolling.
        chart.setVisibleXRangeMaximum(6f)
        if (dataList != null && dataList.isNotEmpty()) {
            // Element 0 holds the summary totals and is never plotted, since `getNewList` skips
            // it.
            val data = dataList.get(0)
            data?.apply {
                helper.getView<NumberTextView>(R.id.resourceAmounts).text = totalArea
                helper.getView<NumberTextView>(R.id.totalKeRent).text = rentAbleArea
                helper.getView<NumberTextView>(R.id.totalYiRent).text = rentedArea
                // Rates arrive as fractions in strings. For example, "0.1234" is shown as 12.34%
                // after multiplying by 100 and formatting with two decimals.
                if (rentedRateThisYear?.toFloat() == 0f) {
                    helper.getView<TextView>(R.id.rentRateAvg).text = "0.00%"
                } else {
                    helper.getView<TextView>(R.id.rentRateAvg).text =
                    StringBuilder().append(
                        DecimalFormat("0.00").format(rentedRateThisYear?.toFloat()!! * 100)
                    ).append("%").toString()
                }
                helper.getView<NumberTextView>(R.id.stockValue).text = stockValue
                helper.getView<NumberTextView>(R.id.saleAbleArea).text = saleAbleArea
                helper.getView<NumberTextView>(R.id.saledArea).text = saledArea
                if (saleRateAvg?.toFloat() == 0f) {
                    helper.getView<TextView>(R.id.saleRateAvg).text = "0.00%"
                } else {
                    helper.getView<TextView>(R.id.saleRateAvg).text =
                            StringBuilder().append(
                                    DecimalFormat("0.00").format(
                                            saleRateAvg?.toFloat()!! * 100
                                    )
                            ).append("%").toString()
                }
            }
        }
    }

    private fun initChart(chart: EngineCombinedChart, entity: Component) {
        // Clears any highlight and the custom highlight index left over from a previous binding of
        // this recycled chart.
        chart.highlightValues(null)
        val description = chart.description
        description.isEnabled = false
        chart.mAddHeadTailValue = false
        chart.mHighLightIndex = -1
        // background color
        chart.setBackgroundColor(Color.WHITE)
        // disable grid background
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false)

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false)
        //禁止图表缩放
        chart.setScaleEnabled(false)
        chart.setHighlightFullBarEnabled(false)

        /*设置 MarkerView 标记视图*/
        val marker = EngineMarkerView(mContext)
        marker.setChartView(chart)
        chart.marker = marker
        // draw bars behind lines
        chart.drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        )
        val legend = chart.legend
        legend.isEnabled = false

        val axisLeft = chart.axisLeft
        axisLeft.setDrawGridLines(true)
        axisLeft.setDrawLabels(true)
        axisLeft.setDrawAxisLine(false)
        // Left-axis labels are rounded to whole numbers, for example 1234.6 becomes "1235".
        axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return value.roundToInt().toString()
            }
        }
        axisLeft.textColor = mTextColor
        axisLeft.gridColor = mAxisLineColor
        axisLeft.labelCount = 6
        axisLeft.axisLineColor = mAxisLineColor
        axisLeft.axisMinimum = 0f


        val axisRight = chart.axisRight
        axisRight.setDrawGridLines(true)
        axisRight.setDrawLabels(true)
        axisRight.setDrawAxisLine(false)

        axisRight.textColor = mTextColor
        axisRight.gridColor = mAxisLineColor
        axisRight.labelCount = 6
        axisRight.axisLineColor = mAxisLineColor
        axisRight.axisMinimum = 0f
        axisRight.axisMaximum = 100f
        // The label is the value as a share of the axis maximum. With the maximum fixed at 100, a
        // value of 40 gives "40.00%"; the fraction is truncated by `toInt`, so 40.7 also gives
        // "40.00%".
        axisRight.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return ((value * 100) / axisRight.mAxisMaximum).toInt().toString() + ".00%"
            }
        }
        // Project rows only, meaning the input list without its first element. The formatter below
        // captures this list.
        val newList = getNewList(entity.dataList)
        // 设置 X 轴
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        // The range is at least 6 so short lists still fill six slots, matching the placeholder
        // bars. It is 1 when there are no projects. With 9 projects the range is 0–9, one unit per
        // group.
        xAxis.axisMaximum = when {
            newList.isEmpty() -> 1f
            newList.size < 6 -> 6f
            else -> newList.size.toFloat()
        }
        xAxis.granularity = 1f
        xAxis.labelCount = 6
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        // Maps an x value to the project at its integer part, so 2.5 shows project 2. Values past
        // the list, including padded slots, show "--".
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (newList.isEmpty()) "--" else newList.getOrNull(value.toInt())?.projectName
                        ?: "--"
            }
        }
        // Drops entries from a previously bound dataset before new data is attached.
        if (chart.data != null) {
            chart.data.clearValues()
        }
        // Bar data must be generated before `setMax` is called, since `generateBarData` sets
        // `mMaxValue`. Line data is added after that.
        val data = CombinedData()
        //设置数据
        data.setData(generateBarData(entity))
        //设置最大值
        setMax(chart, mMaxValue)
        //添加折线数据
        data.setData(generateLineData(entity))
        chart.data = data
        chart.notifyDataSetChanged()
    }

    /**
     * 生成折线数据
     *
     * @return 折线数据
     */
    private fun generateLineData(entity: Component): LineData {
        // Builds two dashed line series per project: sales rate as `entries1` and rental rate as
        // `entries2`, each multiplied by 100 to fit the right axis's 0–100 range.
        val d = LineData()
        val entries1: MutableList<Entry> = arrayListOf()
        val entries2: MutableList<Entry> = arrayListOf()
        val newList = getNewList(entity.dataList)
        for (index in newList.indices) {
            //+0.5 位于该组柱形的中间
            val dataIndex = index + 0.5f
            // Tracks the longest project name seen, compared against the value already stored in
            // the field.
            mMaxXAxisLabelLength =
                    Math.max(
                            mMaxXAxisLabelLength,
                            newList[index].projectName?.length!!
                    )
            val entry1 = Entry(
                    dataIndex, newList[index].saleRateAvg?.toFloat()!!*100
            )
            val entry2 = Entry(
                dataIndex, newList[index].rentedRateThisYear?.toFloat()!!*100
            )
            entries1.add(entry1)
            entries2.add(entry2)

        }
        val colorOne = Color.parseColor("#1600FF")
        val colorTwo = Color.parseColor("#0DBD92")
        val set1 =  LineDataSet(entries1, "")
        val set2 =  LineDataSet(entries2, "")
            //折线颜色
        set1.color = colorOne
        set1.lineWidth = 1f
        set1.setCircleColor(colorOne)
        set1.circleRadius = 3f
        set1.setDrawCircles(true)
        set1.setDrawCircleHole(true)
        set1.circleHoleRadius = 2f
        set1.setCircleHoleColor(Color.WHITE)
        set1.mode = LineDataSet.Mode.LINEAR
        set1.setDrawValues(true)
        set1.valueTextSize = 10f
        set1.valueTextColor = colorOne
        set1.enableDashedLine(10f, 5f, 0f)

        set2.color = colorTwo
        set2.lineWidth = 1f
        set2.setCircleColor(colorTwo)
        set2.circleRadius = 3f
        set2.setDrawCircles(true)
        set2.setDrawCircleHole(true)
        set2.circleHoleRadius = 2f
        set2.setCircleHoleColor(Color.WHITE)
        set2.mode = LineDataSet.Mode.LINEAR
        set2.setDrawValues(true)
        set2.valueTextSize = 10f
        set2.valueTextColor = colorTwo
        set2.enableDashedLine(10f, 5f, 0f)

        // Both lines use the right axis, which is fixed to 0–100, while the bars use the left
        // axis.
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        set2.axisDependency = YAxis.AxisDependency.RIGHT
        d.addDataSet(set1)
        d.addDataSet(set2)


        // Point labels use two decimals plus a percent sign, for example 56.7 is shown as
        // "56.70%".
        d.setValueFormatter(object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                return StringBuilder().append(
                        DecimalFormat("0.00").format(entry?.y)
                ).append("%").toString()
            }
        })
        return d
    }

    /**
     * 生成柱状图数据
     */
    private fun generateBarData(entity: Component): BarData {
        // Each project yields two stacked bars: `counts1` holds rented and rentable area, and
        // `counts2` holds sold and saleable area. The two stack segments take the two colours of
        // their set.
        val newList = getNewList(entity.dataList)
        //BarEntry 代表一个柱
        val counts1 = ArrayList<CustBarEntry>()
        val counts2 = ArrayList<CustBarEntry>()
        // Reset so a previous binding's maximum does not carry over.
        mMaxValue = 0f
        for (index in newList.indices) {
            // Height of the taller stack for this project. For example, rentable 300 plus rented
            // 200 is 500, and saleable 100 plus sold 250 is 350, so the result is 500.
            val maxValue = Math.max(
                newList[index].rentAbleArea?.toFloat()!! + newList[index].rentedArea?.toFloat()!!,
                newList[index].saleAbleArea?.toFloat()!! + newList[index].saledArea?.toFloat()!!
            )
            mMaxValue = Math.max(maxValue, mMaxValue)
            counts1.add(
                CustBarEntry(
                    index
                    .toFloat(),
                    floatArrayOf(
                        newList[index].rentedArea?.toFloatOrNull() ?: 0f,
                        newList[index].rentAbleArea?.toFloatOrNull() ?: 0f
                    )
                )
            )
            counts2.add(
                CustBarEntry(
                    index
                    .toFloat(),
                    floatArrayOf(
                        newList[index].saledArea?.toFloatOrNull() ?: 0f,
                        newList[index].saleAbleArea?.toFloatOrNull() ?: 0f
                    )
                )
            )
        }
        // Start index for placeholder bars. With 2 projects it is 2, and x = 2..5 are added so
        // each set has 6 entries. With none, x = 0..5 are added. With six or more, no padding
        // happens.
        var lastIndex = when {
            counts1.isEmpty() -> 0
            counts1.size < 6 -> counts1.size
            else -> 0
        }
        // Placeholders carry a single zero value and are flagged with `isRealData = false`.
        if (counts1.size < 6) {
            for (i in lastIndex..5) {
                CustBarEntry(
                    i
                    .toFloat(), floatArrayOf(0f)
                ).apply {
                    isRealData = false
                    counts1.add(this)
                }
            }
        }
        if (counts2.size < 6) {
            for (i in lastIndex..5) {
                CustBarEntry(
                    i
                    .toFloat(), floatArrayOf(0f)
                ).apply {
                    isRealData = false
                    counts2.add(this)
                }
            }
        }
        val set1 = BarDataSet(counts1, "")
        val set2 = BarDataSet(counts2, "")
        val colors: IntArray
        colors = intArrayOf(
                Color.parseColor("#0A81FF"), Color.parseColor("#73DCFF"))
        set1.colors = colors.toMutableList()
        val colors2: IntArray
        colors2 = intArrayOf(
                Color.parseColor("#47E4C2"), Color.parseColor("#B6F5DC"))
        set2.colors = colors2.toMutableList()
        set1.valueTextSize = 10f
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set2.valueTextSize = 10f
        set2.axisDependency = YAxis.AxisDependency.LEFT

        // This value is passed to `groupBars` as the spacing between bars, while 0.6 is passed as
        // the spacing between groups.
        val groupSpace = 0.05f

        // x2 dataset
        val data = BarData(set1, set2)
        // Group width is (0.15 + 0.05) × 2 + 0.6 = 1.0, so group i covers [i, i+1]. Bar 0 is
        // centred at i + 0.4 and bar 1 at i + 0.6. This is why the line points at i + 0.5 sit
        // between them, and why `toInt` on a selected x gives i.
        data.barWidth = 0.15f

        // make this BarData object grouped
        data.groupBars(0f, 0.6f, groupSpace)
        data.setDrawValues(false)
        return data
    }

    /**
     * 设置自定义 x 轴坐标渲染器
     * 设置自定义视图边界+缩放
     */
    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        // Stores the renderer in the shared `ydXAxisRenderer` so it can be configured below. It
        // uses the left-axis transformer, which the bars use.
        ydXAxisRenderer =
                YdEngineXAxisRenderer(
                        chart.viewPortHandler,
                        chart.xAxis,
                        chart.getTransformer(YAxis.AxisDependency.LEFT),
                        chart
                )
        chart.setXAxisRenderer(ydXAxisRenderer)
        // Setting the listener replaces any listener from an earlier binding.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(
                    e: Entry,
                    h: Highlight
            ) {
                // Truncating x maps a bar at i + 0.4 or i + 0.6, or a line point at i + 0.5, to
                // group index i.
                chart.mHighLightIndex = e.x.toInt()
                // Only the entries of the first bar set get `isChoose`. Entry i is marked when i
                // equals the selected group index.
                val dataSet = chart.data.barData.getDataSetByIndex(0)
                for (i in 0 until dataSet.entryCount) {
                    with(
                            dataSet.getEntryForIndex(i) as CustBarEntry
                    ) {
                        isChoose = chart.mHighLightIndex == i
                    }
                }
                chart.invalidate()
            }

            override fun onNothingSelected() {
                // Setting -1 matches no entry index, so every entry is unmarked.
                chart.mHighLightIndex = -1
                val dataSet = chart.data.barData.getDataSetByIndex(0)
                for (i in 0 until dataSet.entryCount) {
                    with(
                            dataSet.getEntryForIndex(i) as CustBarEntry
                    ) {
                        isChoose = false
                    }
                }
                chart.invalidate()
            }
        })
        val viewPortHandler =
                chart.viewPortHandler
        // Scales horizontally by the factor `scaleNum` returns for the x-axis label count, and
        // leaves vertical scale at 1. The matrix is then applied to the viewport.
        val matrix = Matrix()
        matrix.postScale(
                scaleNum(
                        chart.xAxis
                                .labelCount
                ), 1f
        )
        viewPortHandler.refresh(matrix, chart, false)
        // Extra space, in the chart's offset units, reserved below the x axis for the second row
        // of labels.
        val bottom = 32f
        //x 轴坐标交错显示，给底部留出空位
        chart.extraBottomOffset = bottom
        //设置 x 轴标签的换行间隔
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * Copies every element after the first. A null list, an empty list or a single-element list
     * all give an empty result.
     */
    private fun getNewList(oldList: MutableList<ReportData>?): MutableList<ReportData> {
        val newList: MutableList<ReportData> = arrayListOf()
        oldList?.run {
            for (index in indices) {
                if (index == 0) {
                    continue
                }
                newList.add(this[index])
            }
        }
        return newList
    }
}
