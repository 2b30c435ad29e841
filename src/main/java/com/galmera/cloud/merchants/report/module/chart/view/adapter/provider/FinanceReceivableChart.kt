/*
 * Binds one finance-receivable card in a list. The first ReportData row fills three totals text
 * views, and every later row becomes one chart group: a returnMoney bar and a shouldPay bar on the
 * left axis, plus a dashed returnRate point on the right axis, which runs from 0 to 100. convert
 * shows either the data views or the no-data view, wires five tab clicks and the details click to
 * EventBus posts, and styles the tab that mFinanceType picks. It then calls initChart before
 * setCustomXAxisRenderer. Inside initChart the bar data is built before setMax, because setMax
 * reads the mMaxValue field that generateBarData fills. Lists with fewer than six groups are
 * padded with placeholder bars.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.entity.param.FinanceTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart2.view.ui.FinanceMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.quadero.module_reports_chart.R

import org.greenrobot.eventbus.EventBus

import kotlin.math.max

/**
 * mFinancePosition goes unchanged into every FinanceTextSelectEvent, and mFinanceType (1 to 5)
 * picks the highlighted tab. Neither is reassigned in this class.
 */
@Suppress("SenselessComparison", "DEPRECATION")
class FinanceReceivableChart(private var mFinancePosition: Int = 0, private var mFinanceType: Int = 1) : AbstractEngineChartProvider(ChartTypeConstant.FINANCE_RECEIVABLE, R.layout.item_finance_receivable) {

    /**
     * Largest shouldPay or returnMoney among the chart rows. It is recomputed by each
     * generateBarData call and read by setMax straight afterwards.
     */
    private var mMaxValue = 0f

    /**
     * Runs for every bind of a recycled holder, so each view's visibility, styling and chart data
     * is set again here rather than assumed.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        (if (getNewList(entity.dataList).isNotEmpty()){
            helper.getView<LinearLayout>(R.id.mNoData).visibility =  View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility =  View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility =  View.VISIBLE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility =  View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility =  View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility =  View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility =  View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility =  View.VISIBLE

        }else{
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        })

        // A new listener is built on each bind so it posts the resourceId of the Component
        // currently bound.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener(GoToSublistClickListener(entity))
        val lease = helper.getView<LinearLayout>(R.id.lease)
        val sell = helper.getView<LinearLayout>(R.id.sell)
        val leaseAndSell = helper.getView<LinearLayout>(R.id.leaseAndSell)
        val leaseBusiness = helper.getView<LinearLayout>(R.id.leaseBusiness)
        val leaseIndustry = helper.getView<LinearLayout>(R.id.leaseIndustry)

        val tvLease = helper.getView<TextView>(R.id.tvLease)
        val tvSell = helper.getView<TextView>(R.id.tvSell)
        val tvLeaseAndSell = helper.getView<TextView>(R.id.tvLeaseAndSell)
        val tvLeaseBusiness = helper.getView<TextView>(R.id.tvLeaseBusiness)
        val tvLeaseIndustry = helper.getView<TextView>(R.id.tvLeaseIndustry)

        val vLease = helper.getView<View>(R.id.vLease)
        val vSell = helper.getView<View>(R.id.vSell)
        val vLeaseAndSell = helper.getView<View>(R.id.vLeaseAndSell)
        val vLeaseBusiness = helper.getView<View>(R.id.vLeaseBusiness)
        val vLeaseIndustry = helper.getView<View>(R.id.vLeaseIndustry)

        // Each tab posts its own code, 1 to 5, together with mFinancePosition. Clicking does not
        // restyle the tabs here; the styling comes only from mFinanceType at bind time.
        lease.setOnDelayClickListener {
            EventBus.getDefault().post(FinanceTextSelectEvent(1,mFinancePosition))
        }
        sell.setOnDelayClickListener {
            EventBus.getDefault().post(FinanceTextSelectEvent(2,mFinancePosition))
        }
        leaseAndSell.setOnDelayClickListener {
            EventBus.getDefault().post(FinanceTextSelectEvent(3,mFinancePosition))
        }
        leaseBusiness.setOnDelayClickListener {
            EventBus.getDefault().post(FinanceTextSelectEvent(4,mFinancePosition))
        }
        leaseIndustry.setOnDelayClickListener {
            EventBus.getDefault().post(FinanceTextSelectEvent(5,mFinancePosition))
        }


        // The cases use the same codes the tabs post. The chosen tab gets color #0081FF, a 16sp
        // text size and a visible v view, and the other four get #7E828F, 14sp and INVISIBLE. Any
        // other value matches no branch and leaves whatever styling the recycled holder already
        // had.
        when(mFinanceType){
            1 -> {
                tvLease.setTextColor(Color.parseColor("#0081FF"))
                tvSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseAndSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseBusiness.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseIndustry.setTextColor(Color.parseColor("#7E828F"))

                tvLease.textSize = 16f
                tvSell.textSize = 14f
                tvLeaseAndSell.textSize = 14f
                tvLeaseBusiness.textSize = 14f
                tvLeaseIndustry.textSize = 14f

                vLease.visibility = View.VISIBLE
                vSell.visibility = View.INVISIBLE
                vLeaseAndSell.visibility = View.INVISIBLE
                vLeaseBusiness.visibility = View.INVISIBLE
                vLeaseIndustry.visibility = View.INVISIBLE
            }
            2 -> {
                tvLease.setTextColor(Color.parseColor("#7E828F"))
                tvSell.setTextColor(Color.parseColor("#0081FF"))
                tvLeaseAndSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseBusiness.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseIndustry.setTextColor(Color.parseColor("#7E828F"))

                tvLease.textSize = 14f
                tvSell.textSize = 16f
                tvLeaseAndSell.textSize = 14f
                tvLeaseBusiness.textSize = 14f
                tvLeaseIndustry.textSize = 14f

                vLease.visibility = View.INVISIBLE
                vSell.visibility = View.VISIBLE
                vLeaseAndSell.visibility = View.INVISIBLE
                vLeaseBusiness.visibility = View.INVISIBLE
                vLeaseIndustry.visibility = View.INVISIBLE
            }
            3 -> {
                tvLease.setTextColor(Color.parseColor("#7E828F"))
                tvSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseAndSell.setTextColor(Color.parseColor("#0081FF"))
                tvLeaseBusiness.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseIndustry.setTextColor(Color.parseColor("#7E828F"))

                tvLease.textSize = 14f
                tvSell.textSize = 14f
                tvLeaseAndSell.textSize = 16f
                tvLeaseBusiness.textSize = 14f
                tvLeaseIndustry.textSize = 14f

                vLease.visibility = View.INVISIBLE
                vSell.visibility = View.INVISIBLE
                vLeaseAndSell.visibility = View.VISIBLE
                vLeaseBusiness.visibility = View.INVISIBLE
                vLeaseIndustry.visibility = View.INVISIBLE
            }
            4 -> {
                tvLease.setTextColor(Color.parseColor("#7E828F"))
                tvSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseAndSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseBusiness.setTextColor(Color.parseColor("#0081FF"))
                tvLeaseIndustry.setTextColor(Color.parseColor("#7E828F"))

                tvLease.textSize = 14f
                tvSell.textSize = 14f
                tvLeaseAndSell.textSize = 14f
                tvLeaseBusiness.textSize = 16f
                tvLeaseIndustry.textSize = 14f

                vLease.visibility = View.INVISIBLE
                vSell.visibility = View.INVISIBLE
                vLeaseAndSell.visibility = View.INVISIBLE
                vLeaseBusiness.visibility = View.VISIBLE
                vLeaseIndustry.visibility = View.INVISIBLE
            }
            5 -> {
                tvLease.setTextColor(Color.parseColor("#7E828F"))
                tvSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseAndSell.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseBusiness.setTextColor(Color.parseColor("#7E828F"))
                tvLeaseIndustry.setTextColor(Color.parseColor("#0081FF"))

                tvLease.textSize = 14f
                tvSell.textSize = 14f
                tvLeaseAndSell.textSize = 14f
                tvLeaseBusiness.textSize = 14f
                tvLeaseIndustry.textSize = 16f

                vLease.visibility = View.INVISIBLE
                vSell.visibility = View.INVISIBLE
                vLeaseAndSell.visibility = View.INVISIBLE
                vLeaseBusiness.visibility = View.INVISIBLE
                vLeaseIndustry.visibility = View.VISIBLE
            }
        }

        // initChart must run first: it sets xAxis.labelCount, which setCustomXAxisRenderer reads
        // for its scale, and it configures the axis that the new renderer wraps.
        val combinedChart: EngineCombinedChart = helper.getView<View>(R.id.mBarChart) as EngineCombinedChart
        initChart(combinedChart, entity)
        setCustomXAxisRenderer(combinedChart)

        combinedChart.invalidate()
        // Caps the viewport at six x units, which is six bar groups, so any further groups lie
        // outside the visible range.
        combinedChart.setVisibleXRangeMaximum(6f)
        // Row 0 is never charted; it only fills the three text views. A null row 0 leaves their
        // old text in place.
        if (entity.dataList?.isNotEmpty() == true) {
            val dataList: ReportData? = entity.dataList?.get(0)
            if (dataList != null) {
                helper.getView<TextView>(R.id.shouldPay).text = (dataList.shouldPay)
                helper.getView<TextView>(R.id.returnMoney).text = (dataList.returnMoney)
                helper.getView<TextView>(R.id.returnRate).text = (dataList.returnRate)
            }
        }
    }

    /**
     * 初始化图表样式和配置
     *
     * 此方法用于配置EngineCombinedChart的各种属性，包括图表的外观、坐标轴的设置、图例等。
     *
     * @param chart 图表视图，类型为EngineCombinedChart，用于展示数据
     * @param item 组件数据，包含图表所需的数据信息
     */
    private fun initChart(chart: EngineCombinedChart, item: Component) {
        // 取消默认高亮并设置图表描述
        chart.highlightValues(null)
        val description = chart.description
        description.isEnabled = false

        // 配置图表头尾值和高亮索引
        chart.mAddHeadTailValue = false
        // -1 is the same no-selection value that ChartSelectionListener.onNothingSelected writes,
        // so a reused chart starts with no index highlighted.
        chart.mHighLightIndex = -1
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.setHighlightFullBarEnabled(false)
        // The marker gets a back-reference to the chart, and setDrawMarkers(true) lets it draw
        // when a value is highlighted.
        val marker = FinanceMarkerView(mContext)

        marker.chartView = chart

        chart.marker = marker
        // BAR comes first, so the dashed line and its circles are painted on top of the bars.
        chart.drawOrder = arrayOf(
            DrawOrder.BAR,
            DrawOrder.BUBBLE,
            DrawOrder.CANDLE,
            DrawOrder.LINE,
            DrawOrder.SCATTER
        )

        val legend = chart.legend
        legend.isEnabled = false
        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        // Left-axis labels show money values rounded to whole numbers. Six labels start at the 0
        // floor, and the top is left to setMax.
        leftAxis.valueFormatter = RoundedAxisLabelFormatter()
        leftAxis.textColor = mTextColor
        leftAxis.gridColor = mAxisLineColor
        leftAxis.labelCount = 6
        leftAxis.axisLineColor = mAxisLineColor
        leftAxis.axisMinimum = 0f

        // 对右侧坐标轴进行类似的设置
        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.textColor = mTextColor
        rightAxis.gridColor = mAxisLineColor
        rightAxis.labelCount = 6
        rightAxis.axisLineColor = mAxisLineColor
        rightAxis.axisMinimum = 0f
        // The fixed 0 to 100 range is the scale for the returnRate line, which generateLineData
        // binds to the right axis.
        rightAxis.axisMaximum = 100f

        // With the maximum at 100, value*100/100 equals the value itself, so a grid line at 40 is
        // labelled "40.00%".
        rightAxis.valueFormatter = PercentAxisLabelFormatter(rightAxis)

        // 设置X轴相关配置
        val newList = getNewList(item.dataList)
        val xAxis = chart.xAxis
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        // Because generateBarData pads to six groups, the range is at least six. For example, 3
        // rows give a maximum of 6 and 8 rows give 8. An empty list, whose chart is hidden, gets
        // 1.
        xAxis.axisMaximum = when {
            newList.isEmpty() -> 1f
            newList.size < 6 -> 6f
            else -> newList.size.toFloat()
        }
        // Each group is one unit wide. With centered labels, every project name sits mid-group,
        // where ProjectNameFormatter truncates a value such as 2.5 to index 2.
        xAxis.granularity = 1f
        xAxis.labelCount = 6
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = ProjectNameFormatter(newList)

        // 准备数据并更新图表
        if (chart.data != null) {
            // Empties the data object from the previous bind before a fresh CombinedData replaces
            // it.
            chart.data?.clearValues()
        }
        val data = CombinedData()
        // generateBarData must run before setMax, because it is what recomputes mMaxValue for this
        // item.
        data.setData(generateBarData(item)) // 数据：柱状图

        // 按柱状图数据中的最大值设置坐标轴范围
        setMax(chart, mMaxValue)

        data.setData(generateLineData(item)) // 数据：折线图

        // notifyDataSetChanged makes the chart recompute axis ranges and offsets from the newly
        // set data.
        chart.data = data
        chart.notifyDataSetChanged()
    }

    private fun generateLineData(item: Component): LineData {
        val d = LineData()

        val entries1: ArrayList<Entry> = ArrayList()

        val newList = getNewList(item.dataList)
        // The line uses the same row list as the bars, so point index i lines up with bar group i.
        for (index in newList.indices) {
            // Raises the inherited mMaxXAxisLabelLength to the longest projectName seen. It is
            // only raised here and never lowered.
            mMaxXAxisLabelLength = max(mMaxXAxisLabelLength,newList[index].projectName?.length!!)
            // index + 0.5 is the centre of group index once groupBars has laid the bars out in
            // one-unit groups. A null returnRate is plotted as 0.
            entries1.add(Entry(index + 0.5f, newList[index].returnRate?.toFloat() ?: 0f))
        }

        val norDataColor = Color.parseColor("#FD4C58")
        val set1 = LineDataSet(entries1, "")
        set1.color = (norDataColor) // 曲线的颜色
        set1.lineWidth = 1f
        set1.setCircleColor(norDataColor)
        set1.circleRadius = 3f
        set1.setDrawCircles(true)
        set1.setDrawCircleHole(true)
        set1.circleHoleRadius = 2f
        set1.circleHoleColor = Color.WHITE
        set1.mode = LineDataSet.Mode.LINEAR
        set1.setDrawValues(true)
        set1.valueTextSize = 10f
        set1.valueTextColor = norDataColor // 设置折线数据显示的颜色
        // Draws the line dashed, with 10-pixel segments and 5-pixel gaps, starting at phase 0.
        set1.enableDashedLine(10f, 5f, 0f)
        // Ties the line to the right axis, so a returnRate of 40 is drawn at 40 percent of the
        // chart height.
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        d.addDataSet(set1)
        // Point labels are drawn for the line only, formatted like "37.50%". The bar data has
        // value drawing turned off.
        d.setValueFormatter(PercentPointLabelFormatter())

        return d
    }

    // 生成柱状图数据
    private fun generateBarData(item: Component): BarData {
        val newList = getNewList(item.dataList)
        val entries1 = ArrayList<CustBarEntry>()
        val entries2 = ArrayList<CustBarEntry>()
        // Reset because the provider instance, and so this field, is shared by every bind. Without
        // the reset, an earlier item's maximum would carry over.
        mMaxValue = 0f
        // 填充实际数据到CustEntry中，用以Marker显示数据
        for (index in newList.indices) {
            // For example, shouldPay "800" and returnMoney "500" give 800, and mMaxValue keeps the
            // running maximum across rows.
            val value = Math.max(newList[index].shouldPay?.toFloat() ?: 0f,newList[index].returnMoney?.toFloat() ?: 0f)
            mMaxValue = Math.max(mMaxValue, value)

            // set1 holds returnMoney and set2 holds shouldPay, both at x = index before grouping.
            // A value that does not parse becomes 0.
            entries1.add(
                CustBarEntry(index.toFloat(), floatArrayOf(newList[index].returnMoney?.toFloatOrNull() ?: 0f))
            )
            entries2.add(
                CustBarEntry(index.toFloat(), floatArrayOf(newList[index].shouldPay?.toFloatOrNull() ?: 0f))
            )
        }

        // size is the count of real entries only when that count is 1 to 5; otherwise it is 0.
        // With 0 entries, padding fills x 0 to 5. With 3, it fills 3 to 5. With 7, size is 0 but
        // the padding branches are skipped.
        var size = if (entries1.isNotEmpty() && (entries1.size < 6)){
            entries1.size
        }else{
            0
        }

        // 不足6个时补充空数据占位
        if (entries1.size < 6){
            // Placeholders get y 0 and isRealData = false, so code reading CustBarEntry can tell
            // them apart from real rows.
            for (i in size..5) {
                // 明确指定泛型类型为 FloatArray
                val emptyValues: FloatArray = floatArrayOf(0f) // 空值
                val emptyCustBarEntry = CustBarEntry(i.toFloat(), emptyValues) // 创建空的 CustBarEntry
                emptyCustBarEntry.isRealData = false // 标记为非实际数据
                entries1.add(emptyCustBarEntry) // 添加到数据列表
            }
        }
        if (entries2.size < 6){
            // This loop reuses and advances size. The first loop leaves size untouched, so both
            // lists get the same x positions. Both lists have the same length, so the two checks
            // agree.
            while (size <= 5) {
                // 明确指定泛型类型为 FloatArray
                val emptyValues: FloatArray = floatArrayOf(0f) // 空值
                val emptyCustBarEntry = CustBarEntry(size.toFloat(), emptyValues) // 创建空的 CustBarEntry
                emptyCustBarEntry.isRealData = false // 标记为非实际数据
                entries2.add(emptyCustBarEntry) // 添加到数据列表
                size++
            }
        }
        // set1, the returnMoney bars, becomes data set index 0, which is the set whose entries
        // ChartSelectionListener marks.
        val set1 = BarDataSet(entries1, "")
        val set2 = BarDataSet(entries2, "")
        set1.setColors(Color.parseColor("#0A81FF"))
        set2.setColors(Color.parseColor("#47E4C2"))
        set1.valueTextSize = 10f
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set2.valueTextSize = 10f
        set2.axisDependency = YAxis.AxisDependency.LEFT

        val barData = BarData(set1, set2)
        barData.barWidth = 0.15f

        // The group width is 2 × (0.15 + 0.05) + 0.6 = 1.0, so starting at 0 group i spans [i,
        // i+1). groupBars rewrites each entry's x to sit inside that span.
        barData.groupBars(0f, 0.6f, 0.05f)
        barData.setDrawValues(false)

        return barData

    }

    /**
     * Swaps in a YdEngineXAxisRenderer built on the left-axis transformer and stores it in the
     * inherited ydXAxisRenderer field. It then attaches ChartSelectionListener and pre-scales the
     * x axis.
     */
    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        // 创建并设置渲染器
        ydXAxisRenderer = (YdEngineXAxisRenderer(
            chart.viewPortHandler,
            chart.xAxis,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            chart
        ))
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(ChartSelectionListener(chart))
        val viewPortHandler = chart.viewPortHandler
        val newMatrix = Matrix()
        // The x scale comes from scaleNum for the current labelCount (6 after initChart), and y
        // stays at 1. refresh applies this matrix as the viewport's new touch matrix.
        newMatrix.postScale(scaleNum(chart.xAxis.labelCount).toFloat(), 1f)
        viewPortHandler.refresh(newMatrix, chart, false)
        // Adds 32 to the bottom offset, giving the x-axis labels space below the plot area.
        chart.extraBottomOffset = 32f
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * 去掉列表中的第一条数据
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        // A null input gives an empty list. For example, [r0, r1, r2] becomes [r1, r2], so list
        // index i is chart group i.
        val newList: MutableList<ReportData> = ArrayList()
        if (oldList != null) {
            for (index in oldList.indices) {
                if (index != 0) {
                    newList.add(oldList[index])
                }
            }
        }
        return newList
    }
}
