/*
 * Renders a customer-conversion card in an adapter list: a combined chart with two grouped bars
 * per project (total customers and contracted customers) and a dashed line of conversion rates,
 * plus summary text. The last element of the data list is a summary row: it fills the text fields,
 * and getNewList drops it before any chart data is built. convert toggles visibility, fills the
 * text, then calls initChart, which builds the bar data before the line data, and then
 * setCustomXAxisRenderer. The mMaxValue field is shared state: generateBarData computes it and
 * initChart reads it right after.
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
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart2.view.ui.CustomerTransformMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.quadero.module_reports_chart.R
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * 客户转化率
 */
class CustomerTransformChart : AbstractEngineChartProvider(ChartTypeConstant.CUSTOMER_TRANSFORM, R.layout.item_customer_transform) {


    /**
     * Largest bar value from the last generateBarData call, taken over both total and contracted
     * counts. It is reset at the start of each build, so it never carries over between bound
     * items.
     */
    private var mMaxValue = 0f

    /**
     * Binds one Component to the view holder. Chart visibility depends on getNewList, which drops
     * the summary row. So a list with a single element shows the no-data layout, yet the summary
     * text below is still filled from that element.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        if (entity.dataList.getNewList().isNotEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        }

        // Tapping the details text posts an EventBus event carrying this component's resourceId.
        // Whatever subscribes to that event handles the navigation.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }

        // Each text field reads the last element, the summary row. A missing field falls back to
        // "0", or to "0.00" for the rate.
        if (!entity.dataList.isNullOrEmpty()) {
            // 最后一条为汇总数据
            helper.setText(R.id.tvCustomerTransformLease, "租赁:" + (entity.dataList?.get(entity.dataList?.size!! - 1)?.leaseContractCustTotal
                    ?: "0") + "个")
            helper.setText(R.id.tvCustomerTransformSell, "销售:" + (entity.dataList?.get(entity.dataList?.size!! - 1)?.saleContractCustTotal
                    ?: "0") + "个")
            helper.setText(R.id.tvCustomerTransformLeaseAndSell, "租+售:" + (entity.dataList?.get(entity.dataList?.size!! - 1)?.saleAndLeaseContractCustTotal
                    ?: "0") + "个")

            helper.setText(R.id.mCustomerTotal, entity.dataList?.get(entity.dataList?.size!! - 1)?.total
                    ?: "0")
            helper.setText(R.id.mClinchCustomerTotal, entity.dataList?.get(entity.dataList?.size!! - 1)?.contractCustTotal
                    ?: "0")
            helper.setText(R.id.changeRate, entity.dataList?.get(entity.dataList?.size!! - 1)?.rate
                    ?: "0.00")
        }
        // The chart is configured and filled even when it is hidden, so stale data from a recycled
        // holder is replaced.
        val mChart = helper.getView<EngineCombinedChart>(R.id.mBarChart)
        /**
         * 初始化图表
         */
        initChart(mChart, entity)
        setCustomXAxisRenderer(mChart)
        mChart.invalidate()
        // Limits the visible x-range to 6 units, which is six bar groups of width 1. Longer lists
        // scroll horizontally.
        mChart.setVisibleXRangeMaximum(6f)
    }

    /**
     * Resets the chart's selection state and styling, then installs new combined data. The bar
     * data must be built before setMax, because generateBarData is what computes mMaxValue.
     */
    private fun initChart(chart: EngineCombinedChart, entity: Component) {
        // Clears any highlight and sets mHighLightIndex to -1, so a recycled chart does not keep a
        // previous selection.
        chart.highlightValues(null)
        //是否启动头尾补位
        chart.mAddHeadTailValue = false
        chart.mHighLightIndex = -1
        chart.description.isEnabled = false
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.isHighlightFullBarEnabled = false

        val mv = CustomerTransformMarkerView(mContext)
        // Set the marker to the chart
        mv.chartView = chart
        chart.marker = mv

        // BAR comes before LINE in this order, so the rate line is drawn on top of the bars.
        chart.drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        )

        val l = chart.legend
        l.isEnabled = false
        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        // Left-axis labels are customer counts rounded to whole numbers. For example, 12.6 is
        // shown as "13".
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val roundValue = value.roundToInt()
                return roundValue.toString()
            }
        }
        leftAxis.textColor = mTextColor
        leftAxis.gridColor = mAxisLineColor
        leftAxis.labelCount = 6
        leftAxis.axisLineColor = mAxisLineColor
        leftAxis.axisMinimum = 0f

        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.textColor = mTextColor
        rightAxis.gridColor = mAxisLineColor
        rightAxis.labelCount = 6
        rightAxis.axisLineColor = mAxisLineColor
        rightAxis.axisMinimum = 0f
        rightAxis.axisMaximum = 100f
        // The right axis spans 0 to 100 and carries the rate line. The label is the value as a
        // share of axisMaximum, cut to an integer, with ".00%" appended. For example, 37.8 gives
        // "37.00%".
        rightAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val percent = (100 * value) / rightAxis.axisMaximum
                return "${percent.toInt()}.00%"
            }
        }

        val mNewList = entity.dataList.getNewList()

        //设置X轴显示
        val x = chart.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM
        x.axisMinimum = 0f
        // The x-range is at least 6 so that six groups always fit: an empty list gives 1, a list
        // of 4 gives 6, and a list of 9 gives 9.
        x.axisMaximum = when {
            mNewList.isEmpty() -> 1f
            mNewList.size < 6 -> 6f
            else -> mNewList.size.toFloat()
        }
        x.granularity = 1f
        x.labelCount = 6
        x.setCenterAxisLabels(true)
        x.setDrawAxisLine(false)
        x.setDrawGridLines(false)
        // Labels are centred between grid positions. A label maps its truncated x value to a
        // project index, and any index past the real rows, such as a padding group, shows "--".
        x.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (mNewList.isEmpty()) {
                    "--"
                } else {
                    mNewList.getOrNull(value.toInt())?.projectName ?: "--"
                }
            }
        }

        // Old values are cleared before the new CombinedData replaces them.
        if (chart.data != null) {
            chart.data.clearValues()
        }
        val data = CombinedData()
        // mMaxValue is set inside generateBarData, so setMax must come after this call and before
        // the line data is added.
        data.setData(generateBarData(entity))
        //设置左右两个轴线的最大值
        setMax(chart, mMaxValue)

        data.setData(generateLineData(entity))//设置折线数据
        chart.data = data
        chart.notifyDataSetChanged()
    }

    /**
     * Builds one rate point per real row. Each point sits at index + 0.5, the centre of its bar
     * group. Each group spans exactly 1 unit: 2 × (0.15 bar + 0.05 space) + 0.6 group space.
     */
    private fun generateLineData(entity: Component): LineData {
        val d = LineData()
        val entries = ArrayList<Entry>()
        entity.dataList.getNewList().forEachIndexed { index, reportData ->
            mMaxXAxisLabelLength = Math.max(mMaxXAxisLabelLength, reportData.projectName?.length ?: 0)
            // A null rate is plotted as 0.
            entries.add(Entry(index + 0.5f, reportData.rate?.toFloat() ?: 0f))
        }
        val color = Color.parseColor("#FD4C58")
        val set = LineDataSet(entries, "")
        set.color = color
        set.lineWidth = 1f
        set.setCircleColor(color)
        set.circleRadius = 3f
        set.setDrawCircles(true)
        set.setDrawCircleHole(true)
        set.circleHoleRadius = 2f
        set.circleHoleColor = Color.WHITE
        set.mode = LineDataSet.Mode.LINEAR
        set.setDrawValues(true)
        set.valueTextSize = 10f
        set.valueTextColor = color
        set.enableDashedLine(10f, 5f, 0f)
        // The line uses the right axis, so a rate of 45 sits at 45% of the 0–100 range.
        set.axisDependency = YAxis.AxisDependency.RIGHT
        d.addDataSet(set)
        // Point labels use two decimals, so a y value of 12.5 is shown as "12.50%".
        d.setValueFormatter(object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                return "${DecimalFormat("0.00").format(entry?.y)}%"
            }
        })

        return d
    }

    //生成柱状图
    private fun generateBarData(entity: Component): BarData {
        // Builds two bar sets per row: entries holds the total and entries1 holds the contracted
        // count. A missing or unparseable number becomes 0.
        val mNewList = entity.dataList.getNewList()
        val entries = ArrayList<CustBarEntry>()
        val entries1 = ArrayList<CustBarEntry>()
        mMaxValue = 0F
        for (index in mNewList.indices) {
            var floatTotal = mNewList[index].total?.toFloatOrNull() ?: 0f
            val floatContractCustTotal = mNewList[index].contractCustTotal?.toFloatOrNull() ?: 0f
            // The row maximum over both counts feeds mMaxValue. For example, rows (10, 12) and (8,
            // 3) give mMaxValue = 12.
            floatTotal = if (floatTotal > floatContractCustTotal) floatTotal else floatContractCustTotal
            mMaxValue = if (mMaxValue > floatTotal) mMaxValue else floatTotal
            entries.add(CustBarEntry(index.toFloat(), floatArrayOf(mNewList[index].total?.toFloatOrNull() ?: 0f)))
            entries1.add(CustBarEntry(index.toFloat(), floatArrayOf(mNewList[index].contractCustTotal?.toFloatOrNull()
                    ?: 0f)))
        }
        // 不足6组时补齐空柱子
        var startCount = if (entries.isNotEmpty() && entries.size < 6) {
            entries.size
        } else {
            0
        }
        // Pads both sets with placeholder bars of zero height marked isRealData = false, up to x =
        // 5. With 4 rows it adds x = 4 and 5; with none it adds 0 through 5. The for loop leaves
        // startCount unchanged, and the while loop below advances it. If the two loops were
        // swapped, the for loop would see startCount = 6 and add nothing.
        if (entries.size < 6) {
            for (i in startCount..5) {
                val barEntry1 = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                barEntry1.isRealData = false
                entries.add(barEntry1)
            }
        }
        // entries1 is padded over the same x values as entries, so the two sets keep equal sizes
        // and pair up into groups.
        if (entries1.size < 6) {
            while (startCount <= 5) {
                val barEntry1 = CustBarEntry(startCount.toFloat(), floatArrayOf(0f))
                barEntry1.isRealData = false
                entries1.add(barEntry1)
                startCount++
            }
        }

        //设置第一根柱子的颜色
        val set1 = BarDataSet(entries, "")
        //设置第二根柱子颜色
        val set2 = BarDataSet(entries1, "")
        set1.setColors(Color.parseColor("#0A81FF"))
        set2.setColors(Color.parseColor("#47E4C2"))
        set1.valueTextSize = 10f
        set1.axisDependency = YAxis.AxisDependency.LEFT

        set2.valueTextSize = 10f
        set2.axisDependency = YAxis.AxisDependency.LEFT

        //设置数据结果集
        val barData = BarData(set1, set2)
        //设置柱子宽度
        barData.barWidth = 0.15f

        // Rearranges the bars into groups starting at x = 0, one group per unit. Within group i,
        // the first bar is centred at i + 0.4 and the second at i + 0.6. Value labels on the bars
        // are turned off.
        barData.groupBars(0f, 0.6f, 0.05f)
        barData.setDrawValues(false)
        return barData
    }

    /**
     * Installs the custom x-axis renderer into the inherited ydXAxisRenderer field. It also adds
     * selection handling that marks the chosen group on the first bar set, and applies a
     * horizontal viewport scale.
     */
    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        ydXAxisRenderer = YdEngineXAxisRenderer(chart.viewPortHandler, chart.xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Every x value inside group i lies between i and i + 1. So truncating the x of
                // any selected bar or line point, such as 2.4, 2.5 or 2.6, gives the group index
                // 2. Only the first set's entry at that index gets isChoose set.
                chart.mHighLightIndex = e.x.toInt()
                val d = chart.data
                val dataSet = d.barData.getDataSetByIndex(0)
                for (entryIndex in 0 until dataSet.entryCount) {
                    (dataSet.getEntryForIndex(entryIndex) as CustBarEntry)
                            .isChoose = chart.mHighLightIndex == entryIndex
                }
                chart.invalidate()
            }

            // When nothing is selected, every entry in the first bar set has its isChoose flag
            // cleared, and mHighLightIndex is reset to -1.
            override fun onNothingSelected() {
                chart.mHighLightIndex = -1
                val d = chart.data
                val dataSet = d.barData.getDataSetByIndex(0)
                for (entryIndex in 0 until dataSet.entryCount) {
                    (dataSet.getEntryForIndex(entryIndex) as CustBarEntry).isChoose = false
                }
                chart.invalidate()
            }
        })
        val viewPortHandler = chart.viewPortHandler
        val matrix = Matrix()
        val xAxis = chart.xAxis
        // Scales the viewport horizontally by scaleNum applied to the x label count, which is 6.
        // The vertical scale stays 1, and the new matrix is applied without invalidating.
        matrix.postScale(scaleNum(xAxis.labelCount), 1f)
        viewPortHandler.refresh(matrix, chart, false)
        chart.extraBottomOffset = 32f
        ydXAxisRenderer?.newlineInterval = 2
    }

    // 去掉最后一条汇总数据
    private fun List<ReportData>?.getNewList(): List<ReportData> {
        // Returns a new list of every element except the last. A null or single-element list gives
        // an empty list, and the receiver is never changed.
        val newList = mutableListOf<ReportData>()
        if (this != null) {
            (0 until this.size).forEach {
                if (it != this.size - 1) {
                    newList.add(this[it])
                }
            }
        }
        return newList
    }

}
