/*
 * Binds one list item that shows, per row of the component's data, a followed-up count and a
 * to-be-followed-up count as grouped bars on the left axis, with a dashed percentage line on a
 * fixed 0 to 100 right axis, plus a horizontal phase selector above it. convert switches between
 * the empty-state views and the chart, builds the selector, then on non-empty data calls
 * initChart, setCustomXAxisRenderer, invalidate and a six-slot visible range, in that order.
 * Inside initChart, generateBarData must run before setMax because it is what fills mMaxValue.
 * Selector taps post a ClientFollowTextSelectMainEvent, and chart taps flag the chosen bar entry
 * so the renderer can mark it.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.entity.param.ClientFollowTextSelectMainEvent
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ClientFollowMainAdapter
import com.galmera.cloud.merchants.report.module.chart2.view.ui.ClientFollowMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.quadero.module_reports_chart.R
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

/**
 * des:已跟进/待跟进 柱状图视图
 */
class ClientFollowMainChart(position:Int? = 0, intentionalPhaseMainPosition:Int?=0, intentionalPhaseMainList:List<String>?): AbstractEngineChartProvider(ChartTypeConstant.CLIENT_FOLLOW, R.layout.item_client_follow_main) {

    //maxValue
    private var mMaxValue = 0f

    //图表的位置，随阶段选择事件一起发送
    internal var mPosition:Int? = null

    /**
     * Phase labels for the selector. When null the selector RecyclerView gets no layout manager or
     * adapter from this class.
     */
    private var intentionalPhaseMainList:List<String>?=null
    /**
     * Initial selected phase index. It must be non-null whenever the list is non-null, because
     * convert unwraps it with !!.
     */
    private var intentionalPhaseMainPosition:Int?=null

    /**
     * 初始化位置和意向阶段
     */
    init {
        mPosition = position
        this.intentionalPhaseMainList = intentionalPhaseMainList
        this.intentionalPhaseMainPosition = intentionalPhaseMainPosition
    }

    /**
     * Runs on every bind, so every view state and the whole chart are set again each time rather
     * than kept from an earlier bind.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {

        val dataList = entity.dataList
        // A null or empty list shows the no-data panel and skips the chart setup guarded further
        // down.
        if (dataList == null || dataList.isEmpty()) {//表明这种图表样式没有数据

            //显示默认的暂无数据
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE

        } else {//显示正常的结构

            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE

            // The details text and icon are hidden in both branches.
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        }

        //意向阶段选择列表
        val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)

        //设置左右滑动
        intentionalPhaseMainList?.let {

            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)

            // A new adapter is built on each bind and seeded from the constructor value, so a
            // rebind restores that initial selection.
            var adapter = ClientFollowMainAdapter(it)
            adapter.mPosition = intentionalPhaseMainPosition!!
            mRecyclerView.adapter = adapter

            adapter.onItemChildClickListener = object :BaseQuickAdapter.OnItemChildClickListener{

                override fun onItemChildClick(
                    baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    childView: View,
                    index: Int
                ) {

                    // Storing the tapped index and refreshing every item clears the old highlight
                    // as well as drawing the new one.
                    adapter.mPosition = index
                    adapter.notifyDataSetChanged()

                    // The event carries this chart's position together with the phase index so
                    // receivers can tell which chart the choice came from.
                    EventBus.getDefault().post(ClientFollowTextSelectMainEvent(mPosition!!, index))
                }
            }
        }


        // Re-checks the data because chart setup needs at least one row; the empty case leaves the
        // chart hidden and untouched.
        if(dataList!=null && dataList.isNotEmpty()) {
            val mBarChart = helper.getView<EngineCombinedChart>(R.id.mBarChart)
            initChart(mBarChart, entity)
            setCustomXAxisRenderer(mBarChart)
            mBarChart.invalidate()
            // Applied after data is set in initChart, so at most six x units show at once and
            // longer lists scroll sideways.
            mBarChart.setVisibleXRangeMaximum(6F)
        }
    }

    /**
     * 初始化走势报表
     */
    private fun initChart(chart: EngineCombinedChart,entity: Component) {

        // 清除图表上的高亮
        chart.highlightValues(null)

        //边缘x轴顶部数值 是否添加
        chart.mAddHeadTailValue = false

        //选中的柱状图索引
        chart.mHighLightIndex = -1

        //设置描述
        val description = chart.description
        description.isEnabled = false

        //定义背景颜色
        chart.setBackgroundColor(Color.WHITE)

        //禁用网格背景
        chart.setDrawGridBackground(false)

        //图不绘制 barshadow（阴影），每个Bar（条）的上面会出现阴影背景（灰色的，用户看不到Bar的摆放位置）
        chart.setDrawBarShadow(false)
        // Markers are drawn on highlight, using the ClientFollowMarkerView set below.
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false)
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false)

        //禁用缩放
        chart.setScaleEnabled(false)

        //禁用整条堆叠柱的高亮
        chart.isHighlightFullBarEnabled = false

        //点击柱状图时显示的提示框
        val markerView = ClientFollowMarkerView(mContext)
        markerView.chartView = chart // For bounds control
        chart.marker = markerView

        // Bars come first so the line, drawn later, sits on top of them.
        val drawOrder = arrayOfNulls<CombinedChart.DrawOrder>(5)
        drawOrder[0] = CombinedChart.DrawOrder.BAR
        drawOrder[1] = CombinedChart.DrawOrder.BUBBLE
        drawOrder[2] = CombinedChart.DrawOrder.CANDLE
        drawOrder[3] = CombinedChart.DrawOrder.LINE
        drawOrder[4] = CombinedChart.DrawOrder.SCATTER
        chart.drawOrder = drawOrder

        //隐藏图例
        val l = chart.legend
        l.isEnabled = false

        //获取y轴左边
        val leftAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Left-axis labels are rounded to whole numbers, e.g. 12.6 shows as "13".
                return value.roundToInt().toString()
            }
        }

        //设置Y轴文字颜色
        leftAxis.textColor = mTextColor
        leftAxis.gridColor = mAxisLineColor
        leftAxis.labelCount = 6
        leftAxis.axisLineColor = mAxisLineColor
        leftAxis.axisMinimum = 0F

        //获取正对面的右边y轴
        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        //设置Y轴文字颜色
        rightAxis.textColor = mTextColor
        rightAxis.gridColor = mAxisLineColor
        rightAxis.labelCount = 6
        rightAxis.axisLineColor = mAxisLineColor
        rightAxis.axisMinimum = 0F
        // Fixed to 0 to 100 to match the percentage values the line data set plots on this axis.
        rightAxis.axisMaximum = 100F
        rightAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // The value is scaled against the axis maximum and truncated, so the decimals are
                // always ".00", e.g. 40 with maximum 100 gives "40.00%".
                return "${(value * 100 / rightAxis.mAxisMaximum).toInt()}.00%"
            }
        }

        val dataList = entity.dataList

        //获取x轴
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0F
        // Empty data gives 1, fewer than six rows give 6, otherwise the row count, e.g. 4 rows
        // give 6 and 9 rows give 9. convert only calls this with a non-empty list.
        xAxis.axisMaximum = if(dataList!=null && dataList.isEmpty()) 1F else if(dataList?.size!!<6) 6F else dataList.size.toFloat()
        xAxis.granularity = 1F
        xAxis.labelCount = 6
        //设置x轴的值居中
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {

                //添加数据为空时，展示默认刻度
                if(dataList!!.isEmpty()) {
                    return "--"
                }

                // Padding slots past the real rows have no item and fall back to "--".
                val index = dataList.getOrNull(value.toInt())

                return index?.realName ?: "--"
            }
        }

        var data = chart.data
        // Old values are cleared before a new CombinedData replaces them.
        data?.clearValues()
        data = CombinedData()
        data.setData(generateBarData(entity))

        //设置Y轴的值
        setMax(chart, mMaxValue)

        data.setData(generateLineData(entity))
        chart.data = data
        chart.notifyDataSetChanged()
    }

    /**
     * Builds one line point per row, plotted against the right axis as a percentage.
     */
    private fun generateLineData(entity: Component): LineData {

        val data = LineData()

        //线图表
        val datasLine = java.util.ArrayList<Entry>()

        val dataList = entity.dataList

        for (index in dataList!!.indices) {

            //设置X轴的宽度，获取最长X轴下标以便设置文字换行符
            mMaxXAxisLabelLength = max(mMaxXAxisLabelLength, dataList[index].realName!!.length)

            //百分比
            val percentage = dataList[index].rate?.replace("%", "")
            // yVal is the x coordinate, the centre of row index's bar group: row 2 gives 2.5,
            // since each group spans one unit.
            val yVal = index + 0.5f
            // The rate string loses its "%" and is parsed, so "12.5%" plots as 12.5 on the 0..100
            // right axis. A null rate, or text that is still not numeric, plots as 0.
            val xVal = percentage?.toFloatOrNull() ?: 0f

            //拐点数据
            datasLine.add(Entry(yVal, xVal))
        }

        val valueColor = Color.parseColor("#FD4C58")
        val lineDataSet = LineDataSet(datasLine, "")
        lineDataSet.color = valueColor
        lineDataSet.lineWidth = 1f
        lineDataSet.setCircleColor(valueColor) // 折线点的颜色
        lineDataSet.circleRadius = 3f // 折线点的半径
        lineDataSet.setDrawCircles(true)
        lineDataSet.setDrawCircleHole(true) // 折线点的空心圆
        lineDataSet.circleHoleRadius = 2f // 折线点的空心圆的半径
        lineDataSet.setCircleHoleColor(Color.WHITE)// 空心圆的填充颜色
        lineDataSet.mode = LineDataSet.Mode.LINEAR
        lineDataSet.setDrawValues(true)
        lineDataSet.valueTextSize = 10f
        lineDataSet.valueTextColor = valueColor
        // Dashes are 10 units drawn and 5 skipped, starting at phase 0.
        lineDataSet.enableDashedLine(10f, 5f, 0f)
        lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT

        data.addDataSet(lineDataSet)
        data.setValueFormatter(object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                // Point labels use two decimals plus a percent sign, e.g. 12.5 shows as "12.50%".
                return "${DecimalFormat("0.00").format(entry?.y)}%"
            }
        })

        return data
    }

    /**
     * 柱状图数据
     */
    private fun generateBarData(entity: Component): BarData {

        val dataList = entity.dataList

        //颜色列表
        val colorList = ArrayList<Int>()
        colorList.add(Color.parseColor("#0A81FF"))
        colorList.add(Color.parseColor("#47E4C2"))

        //已跟进
        val entries1 = ArrayList<CustBarEntry>()
        //待跟进
        val entries2 = ArrayList<CustBarEntry>()

        //记录最大值数据
        mMaxValue = 0f
        for (index in dataList!!.indices) {

            // Keeps the running maximum across both totals. Rows (3, 7) then (5, 2) end with 7,
            // and an unparseable or null total counts as 0.
            val rightAxisMax = (dataList[index].followedUpTotal?.toFloatOrNull() ?: 0f).let {
                var xVal = it
                xVal = if (xVal > (dataList[index].toBeFollowedUpTotal?.toFloatOrNull() ?: 0f)) xVal else (dataList[index].toBeFollowedUpTotal?.toFloatOrNull() ?: 0f)

                xVal = if (mMaxValue > xVal) mMaxValue else xVal
                xVal
            }

            mMaxValue = rightAxisMax

            entries1.add(CustBarEntry(index.toFloat(), floatArrayOf(dataList[index].followedUpTotal?.toFloatOrNull() ?: 0f)))
            entries2.add(CustBarEntry(index.toFloat(), floatArrayOf(dataList[index].toBeFollowedUpTotal?.toFloatOrNull() ?: 0f)))
        }

        //不足6个时用空柱填充
        val size = if (entries1.isNotEmpty() && entries1.size < 6) entries1.size else 0
        if (entries1.size < 6) {
            for (index in size..5) {
                val custBarEntry = CustBarEntry(index.toFloat(), floatArrayOf(0f))
                // Flags the bar as padding rather than a real row.
                custBarEntry.isRealData = false
                entries1.add(custBarEntry)
            }
        }

        // Reuses size from entries1, which matches because both lists grow together in the loop
        // above.
        if (entries2.size < 6) {
            for (index in size..5) {
                val custBarEntry = CustBarEntry(index.toFloat(), floatArrayOf(0f))
                custBarEntry.isRealData = false
                entries2.add(custBarEntry)
            }
        }

        val chartDataSet1 = BarDataSet(entries1, "")
        val chartDataSet2 = BarDataSet(entries2, "")

        chartDataSet1.setColors(*intArrayOf(colorList[0]))
        chartDataSet2.setColors(*intArrayOf(colorList[1]))

        chartDataSet1.valueTextSize = 10f
        chartDataSet1.axisDependency = YAxis.AxisDependency.LEFT
        chartDataSet2.valueTextSize = 10f
        chartDataSet2.axisDependency = YAxis.AxisDependency.LEFT

        val barData = BarData(chartDataSet1, chartDataSet2)
        barData.barWidth = 0.150f
        // Width 0.15 per bar, 0.05 between bars and 0.6 between groups makes each group exactly
        // 1.0 wide, so group i spans i to i+1. This matches granularity 1 and the line points at
        // i+0.5.
        barData.groupBars(0f, 0.6f, 0.05f)
        // Bar values are not printed; the marker shows them on tap.
        barData.setDrawValues(false)

        return barData
    }


    /**
     * 设置自定义X轴解析器
     */
    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        // The custom renderer maps x positions with the left-axis transformer.
        ydXAxisRenderer = YdEngineXAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        chart.setXAxisRenderer(ydXAxisRenderer)

        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {

                // groupBars moves bar x values to about 0.4 and 0.6 for group 0, and line points
                // sit at i+0.5, so toInt gives the row index for either kind.
                chart.mHighLightIndex = e.x.toInt()

                val pieData = chart.data

                // Only the first, followed-up data set gets the isChoose flag.
                val ds = pieData.barData.getDataSetByIndex(0)

                val dataCount = ds.entryCount
                for (glossary in 0 until dataCount) {

                    val entry = ds.getEntryForIndex(glossary) as CustBarEntry
                    // Exactly one entry, the one at the highlighted index, is marked chosen.
                    entry.isChoose = chart.mHighLightIndex == glossary
                }

                chart.invalidate()
            }

            override fun onNothingSelected() {

                // -1 means no bar is highlighted, matching the reset in initChart.
                chart.mHighLightIndex = -1

                val pieData = chart.data

                val ds = pieData.barData.getDataSetByIndex(0)
                val dataCount = ds.entryCount
                for (glossary in 0 until dataCount) {

                    val entry = ds.getEntryForIndex(glossary) as CustBarEntry
                    entry.isChoose = false
                }

                chart.invalidate()
            }
        })

        val baseViewPortHandler = chart.viewPortHandler

        val matrix = Matrix()
        val xAxis = chart.xAxis

        // Pre-scales only the x axis by the factor scaleNum returns for the label count of 6; y
        // stays at 1.
        matrix.postScale(scaleNum(xAxis.labelCount), 1.0f)
        baseViewPortHandler.refresh(matrix, chart, false)

        // Extra space under the chart for the x-axis labels.
        chart.setExtraBottomOffset(32f)

        ydXAxisRenderer?.setNewlineInterval(2)
    }
}
