/*
 * Renders one list row as a grouped bar chart of three client-recycling counts per project, plus a
 * legend of totals and a details link. convert picks the empty or filled layout from the rows left
 * after getNewList drops the trailing total row, and fills the legend from that total row. It then
 * calls initChart and setCustomXAxisRenderer in that order. initChart builds combined bar and line
 * data; generateBarData also stores the largest count in mMaxValue, which initChart reads right
 * after for the Y axis ceiling. The selection listener records the chosen group index through
 * mHighLightIndex and isChoose flags.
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
import com.github.mikephil.charting.data.BarEntry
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
import com.galmera.cloud.merchants.report.module.chart2.view.ui.ClientRecycleMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.quadero.module_reports_chart.R
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Each convert call reconfigures the recycled chart view from scratch, clearing the old highlight
 * and data first, because the holder may have shown another row before.
 */
class ClientRecycleChart : AbstractEngineChartProvider(ChartTypeConstant.CLIENT_RECYCLE, R.layout.item_client_recycle) {
    /**
     * 柱状图数据的最大值
     */
    private var mMaxValue: Float = 0.toFloat()

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // The emptiness test uses the list without its trailing total row, so a dataList of
        // exactly one item counts as no data.
        if (getNewList(entity.dataList).isNotEmpty()) {
            //有数据
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE//隐藏空数据布局
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE//显示总计
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE//显示柱状图
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.VISIBLE//图例显示占用率
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE//图例显示销售额
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE//图例显示销售面积
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE//显示详情按钮
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE//显示详情图标
        } else {
            //无数据显示
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE//显示空数据布局
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE//隐藏总计
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE//隐藏柱状图
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE//图例隐藏占用率
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE//图例隐藏销售额
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE//图例隐藏销售面积
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE//隐藏详情按钮
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE//隐藏详情图标
        }

        // The listener is set again on every bind, so the posted event carries the resourceId of
        // the row now shown.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))//前往更多
        }

        // Both branches yield the same chart view; only the first also fills the legend texts.
        var mBarChartAdapter: EngineCombinedChart = when {
            entity.dataList != null && entity.dataList!!.isNotEmpty() -> {
                // Legend figures come from the last dataList item, the total row that getNewList
                // strips from the chart; a null count shows "0". They are set even when that row
                // is the only item and the chart itself is hidden.
                helper.setText(R.id.mCustomerTotal, entity.dataList?.let {
                    it[entity.dataList!!.size-1]
                }?.nonFollowCnt ?: "0")//到期未成交图例
                helper.setText(R.id.mClinchCustomerTotal, entity.dataList?.let {
                    it[entity.dataList!!.size-1]
                }?.soonRecyleCnt ?: "0")//即将回收图例
                helper.setText(R.id.changeRate, entity.dataList?.let {
                    it[entity.dataList!!.size-1]
                }?.recycledCnt ?: "0")//已回收图例
                helper.getView(R.id.mBarChart)//柱状图
            }
            else -> {
                helper.getView(R.id.mBarChart)//柱状图
            }
        }
        // initChart must run first, because setCustomXAxisRenderer reads the x axis labelCount of
        // 6 set there to compute its scale.
        initChart(mBarChartAdapter,entity)
        setCustomXAxisRenderer(mBarChartAdapter)
        mBarChartAdapter.invalidate()
        // Limiting the view to 6 x units means a row with more than six projects scrolls sideways
        // instead of squeezing its bars.
        mBarChartAdapter.setVisibleXRangeMaximum(6f)
    }

    /**
     * 初始化表
     */
    private fun initChart(mBarChartAdapter : EngineCombinedChart,entity: Component){
        // Clearing the highlight and setting mHighLightIndex to -1 drops any selection left from
        // the previous row of this holder.
        mBarChartAdapter.highlightValues(null) //取消高亮状态
        val desc = mBarChartAdapter.description
        desc.isEnabled = false
        mBarChartAdapter.mAddHeadTailValue = false
        mBarChartAdapter.mHighLightIndex = -1 //高亮部分处理
        mBarChartAdapter.setBackgroundColor(Color.WHITE)
        mBarChartAdapter.setDrawGridBackground(false)
        mBarChartAdapter.setDrawBarShadow(false)
        mBarChartAdapter.setDrawMarkers(true)
        mBarChartAdapter.setDrawBorders(false)
        mBarChartAdapter.setPinchZoom(false)
        mBarChartAdapter.setScaleEnabled(false) //不准双指缩放
        mBarChartAdapter.isHighlightFullBarEnabled = false
        // The marker is bound to this chart before being installed, so it can position itself
        // against the chart when a value is selected.
        val markerView = ClientRecycleMarkerView(mContext)
        markerView?.run {
            markerView.chartView = mBarChartAdapter //标记视图绑定图表
            mBarChartAdapter.marker = markerView
        }
        //初始化图例
        val mLegend = mBarChartAdapter.legend
        mLegend.isEnabled = false
        //左Y轴
        val mLeftAxis = mBarChartAdapter.axisLeft
        mLeftAxis.apply {
            setDrawGridLines(true)
            setDrawLabels(true)
            setDrawAxisLine(false)
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Counts are whole numbers, so axis labels are rounded, e.g. 2.6 shows as 3.
                    return value.roundToInt().toString()
                }
            }
            textColor = mTextColor
            gridColor = mAxisLineColor
            labelCount = 6  //设置Y轴个数

            axisLineColor = mAxisLineColor

        }
        mLeftAxis.axisMinimum = 0f
        val mRightAxis = mBarChartAdapter.axisRight
        mRightAxis.apply {
            // The line data set depends on this right axis, so the helper line has an axis but no
            // visible labels for it.
            isEnabled = false
            setDrawAxisLine(true)
        }
        val newlist = getNewList(entity.dataList)
        val mXAxis = mBarChartAdapter.xAxis
        mXAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0.0f
            // Six slots are reserved when there are fewer than six projects, matching the
            // placeholder bars of generateBarData: 4 rows gives 6, 9 rows gives 9; with no rows
            // the chart is hidden and the range is 1.
            axisMaximum = if (newlist.isEmpty()) 1f else if (newlist.size<6) 6f else newlist.size.toFloat()
            granularity = 1.0f
            labelCount = 6
            // Centred labels with granularity 1 put each label in the middle of its group slot [i,
            // i+1].
            setCenterAxisLabels(true)
            setDrawAxisLine(false )
            setDrawGridLines(false)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return if (newlist.isEmpty()){
                        "--"
                    }else{
                        // value is a slot index; placeholder slots past the real rows have no
                        // project and show "--".
                        newlist.getOrNull(value.toInt())?.projectName ?: "--"
                    }
                }
            }
        }
        // Old values are cleared before new data is set so entries from the previously bound row
        // do not linger.
        if (mBarChartAdapter.data != null) {
            (mBarChartAdapter.data as CombinedData).clearValues()
        }
        val combinedData = CombinedData()

        //设置柱形数据
        val mBarData: BarData = generateBarData(entity)
        // setMax must follow generateBarData, since mMaxValue is only recomputed there.
        combinedData.setData(mBarData)
        //Y轴最大值
        setMax(mBarChartAdapter, mMaxValue)
        //设置折线数据

        val mLineData = generateLineData(entity = entity)
        combinedData.setData(mLineData)
        mBarChartAdapter.data = combinedData
        mBarChartAdapter.notifyDataSetChanged()
         }
    /**
     * 创建线条数据
     */
    private fun generateLineData(entity: Component):LineData{
        // The line set holds one zero-valued point per project at its group centre, drawn in
        // white, the chart background colour, with circles and values turned off.
        val lineData = LineData()
        // 创建LineDataSet集合对象
        val mValues = ArrayList<Entry>()  //点数据
        val newlist = getNewList(entity.dataList)
        // Besides the points, the loop widens the inherited mMaxXAxisLabelLength to the longest
        // projectName; names of 3 and 7 characters leave it at least 7, and a null name counts as
        // 0.
        newlist.forEachIndexed { index, reportData ->
                //获取当前最长x轴名字
                mMaxXAxisLabelLength = Math.max(mMaxXAxisLabelLength, reportData.projectName?.length ?: 0)
                mValues.add(
                    Entry(index + 0.5f, 0f)
                )
            }
        val lineColor = Color.parseColor("#FFFFFFFF")
        //设置线条属性
        val lineDataSet = LineDataSet(mValues, "")
        lineDataSet.color = lineColor
        lineDataSet.lineWidth = 1.0f
        //设置圈属性
        lineDataSet.setCircleColor(lineColor)
        lineDataSet.circleRadius = 3.0f
        lineDataSet.setDrawCircles(false)
        //设置点中心圆
        lineDataSet.setDrawCircleHole(true)
        lineDataSet.circleHoleRadius = 2.0f
        lineDataSet.circleHoleColor = Color.WHITE

        lineDataSet.mode = LineDataSet.Mode.LINEAR
        //设置数据属性
        lineDataSet.setDrawValues(false)
        lineDataSet.valueTextSize = 10f
        lineDataSet.valueTextColor = lineColor
        //是否显示线条虚线
        lineDataSet.enableDashedLine(0f, 0f, 0f)
        //设置右侧Y坐标
        lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        lineData.addDataSet(lineDataSet)

        //设置点的的文字
        lineData.setValueFormatter(object :ValueFormatter(){
            override fun getPointLabel(entry: Entry?): String {
                // Point labels use two decimals and a percent sign, e.g. 12.345 becomes "12.35%".
                return DecimalFormat("0.00").format(entry?.y)+"%"
            }
        })
        return lineData
    }
    /**
     * 创建柱形数据
     */
    private fun generateBarData(entity: Component): BarData {
        val newlist = getNewList(entity.dataList)
         val x1 = ArrayList<CustBarEntry>() // 数据集合
        val x2 = ArrayList<CustBarEntry>() // 数据集合
        val x3 = ArrayList<CustBarEntry>() // 数据集合
        // Reset so the maximum reflects only the row now being built.
        mMaxValue = 0.0f
        newlist.forEachIndexed { index, reportData ->
            var xData: Float = reportData.nonFollowCnt?.toFloatOrNull() ?:0f
            var yData: Float = reportData.soonRecyleCnt?.toFloatOrNull() ?:0f
            var zData: Float = reportData.recycledCnt?.toFloatOrNull() ?:0f
            // These steps fold the three counts and the previous maximum into one running maximum.
            // Rows (3, 5, 2) then (1, 1, 4): the first gives 5; the second gives z = 4, which is
            // below 5, so mMaxValue stays 5. Unparseable or null counts count as 0.
            if (!(xData>yData)){
                xData = yData
            }
            if (!(zData>xData)){
                zData = xData
            }
            if (mMaxValue>zData){
                zData = mMaxValue
            }
            mMaxValue = zData
            //到期未成交
            x1.add(CustBarEntry(index.toFloat(), arrayOf(newlist[index].nonFollowCnt?.toFloatOrNull() ?:0f).toFloatArray()))
            //即将回收
            x2.add(CustBarEntry(index.toFloat(), arrayOf(newlist[index].soonRecyleCnt?.toFloatOrNull() ?:0f).toFloatArray()))
            //已经回收
            x3.add(CustBarEntry(index.toFloat(), arrayOf(newlist[index].recycledCnt?.toFloatOrNull() ?:0f).toFloatArray()))
        }
        //处理柱状图数据，不足6组时补齐空柱
        var drawCounts=0
        // drawCounts is the real row count only when it is between 1 and 5, otherwise 0. Each set
        // is padded with zero placeholders marked isRealData = false up to index 5: 4 rows add
        // indices 4 and 5, 0 rows add 0 to 5, and 6 or more rows add none.
        if (x1.isNotEmpty() && x1.size < 6){
            drawCounts = x1.size
        }
        if (x1.size < 6){
            for (i in drawCounts..5){
                val xI = CustBarEntry(i.toFloat(), floatArrayOf(0.0f))
                xI.isRealData = false
                x1.add(xI)
            }
        }
        if (x2.size < 6){
            for (i in drawCounts..5){
                val xI = CustBarEntry(i.toFloat(), floatArrayOf(0.0f))
                xI.isRealData = false
                x2.add(xI)
            }
        }
        if (x3.size < 6){
            for (i in drawCounts..5){
                val xI = CustBarEntry(i.toFloat(), floatArrayOf(0.0f))
                xI.isRealData = false
                x3.add(xI)
            }
        }
        val barDataSet1 = BarDataSet(x1 as List<BarEntry>?, "")
        val barDataSet2 = BarDataSet(x2 as List<BarEntry>?, "")
        val barDataSet3 = BarDataSet(x3 as List<BarEntry>?, "")
        barDataSet1.setColors(Color.parseColor("#0A81FF"))
        barDataSet2.setColors(Color.parseColor("#47E4C2"))
        barDataSet3.setColors(Color.parseColor("#FD7E87"))

        barDataSet1.setValueTextSize(10f)
        barDataSet1.axisDependency = YAxis.AxisDependency.LEFT //设置Y轴
        barDataSet2.setValueTextSize(10f)
        barDataSet2.axisDependency = YAxis.AxisDependency.LEFT //设置Y轴
        barDataSet3.setValueTextSize(10f)
        barDataSet3.axisDependency = YAxis.AxisDependency.LEFT //设置Y轴

        val dataSet = arrayOf(barDataSet1, barDataSet2, barDataSet3)
        // With barWidth 0.1, barSpace 0.05 and groupSpace 0.55, one group is 3 × (0.1 + 0.05) +
        // 0.55 = 1.0 wide. groupBars from 0 therefore puts group i in [i, i+1], matching
        // granularity 1 and the line points at i + 0.5.
        val mBarData = BarData(*dataSet)
        //单个柱子的宽度
        mBarData.barWidth = 0.1f
        //从0开始分组，组间距0.55，组内柱子间距0.05
        mBarData.groupBars(0f, 0.55f, 0.05f)
        mBarData.setDrawValues(false)
        return mBarData
    }

    /**
     * 设置自定义的XAxisRenderer
     *
     * @param mBarChartAdapter
     */
    private fun setCustomXAxisRenderer(mBarChartAdapter: EngineCombinedChart) {
        // A new renderer is built on each bind from this chart's viewport, x axis and left
        // transformer, and kept in ydXAxisRenderer for the newline setting below.
        ydXAxisRenderer = YdEngineXAxisRenderer(
            mBarChartAdapter.viewPortHandler, mBarChartAdapter.xAxis,
            mBarChartAdapter.getTransformer(YAxis.AxisDependency.LEFT), mBarChartAdapter
        )
        mBarChartAdapter.setXAxisRenderer(ydXAxisRenderer)
        mBarChartAdapter.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                //设置高亮颜色
                mBarChartAdapter.mHighLightIndex = e.x.toInt()
                  val combinedData = mBarChartAdapter.data
                // Only entries of the first bar set get isChoose; since all sets are padded in
                // slot order, loop index i equals the group index.
                val barSet = combinedData.getBarData().getDataSetByIndex(0)
                for (i in 0 until barSet.entryCount) {
                     val entity = barSet.getEntryForIndex(i) as CustBarEntry
                    entity.isChoose = mBarChartAdapter.mHighLightIndex == i
                }
                mBarChartAdapter.invalidate()
            }

            override fun onNothingSelected() {
                // -1 marks that no group is chosen.
                mBarChartAdapter.mHighLightIndex = -1
                val combinedData = mBarChartAdapter.data
                val barSet = combinedData.getBarData().getDataSetByIndex(0)
                for (i in 0 until barSet.entryCount) {
                     val entity = barSet.getEntryForIndex(i) as CustBarEntry
                    entity.isChoose = false
                }
                mBarChartAdapter.invalidate()
            }
        })
        val viewPortHandler = mBarChartAdapter.viewPortHandler
        val mMatrix = Matrix()
        val xAxis = mBarChartAdapter.xAxis
        //让x轴工作在指定范围内
        val mScaleX = scaleNum(xAxis.labelCount)
        mMatrix.postScale(mScaleX, 1f)
        viewPortHandler.refresh(mMatrix, mBarChartAdapter, false)
        // Extra bottom space leaves room below the chart for x labels that the custom renderer may
        // wrap onto several lines.
        mBarChartAdapter.extraBottomOffset = 32f
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * 获取新的List集合
     * @param oldList 原来的列表
     * @return List<ReportData>
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        // Copies every item except the last one, which holds the totals: [A, B, Total] gives [A,
        // B], a single item gives an empty list, and null gives an empty list.
        val newList = ArrayList<ReportData>()
        /**
         * 删除数据集后面的合计项
         */
        oldList?.let { oleList ->
            for (i in oleList.indices) {
                if (i != oleList.size - 1) {
                    newList.add(oleList[i])
                }
            }
        }
        return newList

    }
}
