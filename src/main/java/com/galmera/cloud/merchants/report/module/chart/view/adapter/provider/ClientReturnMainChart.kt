/*
 * Binds one list item that shows a grouped bar chart comparing first-visit and repeat-visit
 * customer counts for each row of a component's data list, except the last row, which only
 * supplies the three summary totals. convert switches between the chart and the no-data views,
 * fills in the totals, then calls initChart and setCustomXAxisRenderer in that order. initChart
 * builds the bars before calling setMax, because generateBarData writes the shared mMaxValue that
 * setMax reads. getNewList trims the last row and is called separately by every method that needs
 * the chart rows.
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart2.view.ui.ClientReturnMarkerView
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer

import java.text.DecimalFormat

import kotlin.math.roundToInt

class ClientReturnMainChart : AbstractEngineChartProvider(ChartTypeConstant.CLIENT_RETURN,
    R.layout.item_client_return) {

    /**
     * Largest first-visit or repeat-visit value among the chart rows; generateBarData resets and
     * rebuilds it on every bind.
     */
    private var mMaxValue = 0f

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {

        // A list holding only the totals row trims to empty, so it shows the no-data view while
        // the totals below are still filled in.
        val newList = getNewList(entity.dataList)

        if (newList.isNotEmpty()) {
            //有数据

            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE

        } else {
            //无数据

            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE


        }

        //总跟进客户数
        if (entity.dataList.isNullOrEmpty().not()){
            // The last row is read as the totals row, with "0" when a field is null. For rows [A,
            // B, T], A and B become bars and T fills these three texts.
            helper.setText(R.id.mCustomerTotal,entity.dataList?.get(entity.dataList!!.size-1)?.followUpCustomerNum ?: "0")
            helper.setText(R.id.mClinchCustomerTotal,entity.dataList?.get(entity.dataList!!.size-1)?.firstVistCustomerNum ?: "0")
            helper.setText(R.id.changeRate,entity.dataList?.get(entity.dataList!!.size-1)?.repeatVistCustomerNum ?: "0")
        }

        val mBarChart = helper.getView<com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart>(R.id.mBarChart)

        // initChart must run first: the renderer setup scales by the x-axis label count that
        // initChart sets to 6.
        initChart(mBarChart, entity)

        // 设置自定义Renderer
        setCustomXAxisRenderer(mBarChart)


        mBarChart.invalidate()
        // Shows at most six x units at a time, which matches the six slots that the placeholder
        // bars guarantee.
        mBarChart.setVisibleXRangeMaximum(6f)
    }

    private fun initChart(chart: com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart, entity: Component) {
        // 表格对象
        chart.apply {
            // View holders are reused, so any highlight left from the previous binding is cleared
            // here.
            highlightValues(null)

            //描述
            description.isEnabled = false

            mAddHeadTailValue = false

            // 选中标识
            mHighLightIndex = -1

            //背景色为白色
            setBackgroundColor(Color.WHITE)
            //是否显示网格背景
            setDrawGridBackground(false)
            //是否显示一个阴影的bar背景
            setDrawBarShadow(false)
            //是否显示标记
            setDrawMarkers(true)
            //是否显示chart周围的黑边
            setDrawBorders(false)

            //设置是否支持双指缩放图表
            setPinchZoom(false)
            //是否禁止缩放(双指和双击
            setScaleEnabled(false)
            //是否在点击bar后高亮显示整个Bar，默认false
            setHighlightFullBarEnabled(false)

            val customMarker = ClientReturnMarkerView(mContext)
            customMarker.setChartView(chart)
            marker = customMarker

            var l = legend
            l.setEnabled(false)

            var leftAxis = chart.axisLeft
            leftAxis.setDrawGridLines(true)
            leftAxis.setDrawLabels(true)
            leftAxis.setDrawAxisLine(false)

            // Axis labels are rounded to whole counts, so 2.5 shows as "3" and 2.4 as "2".
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return value.roundToInt().toString()
                }
            }
            leftAxis.textColor = mTextColor
            leftAxis.setGridColor(mAxisLineColor)
            leftAxis.labelCount = 6

            //轴线颜色
            leftAxis.axisLineColor = mAxisLineColor

            chart.apply {
                leftAxis.axisMinimum = 0f
            }

            var rightAxis = chart.axisRight
            rightAxis.isEnabled = false
            rightAxis.setDrawAxisLine(true)


            val newEntities = getNewList(entity.dataList)

            var xAxis = chart.xAxis
            // X轴位置
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // X轴绘制轴线位置起始点
            xAxis.axisMinimum = 0f
            // X轴绘制轴线位置结束点
            xAxis.axisMaximum = when {
                newEntities.isEmpty() -> 1F
                newEntities.size < 6 -> {
                    6F
                }
                else -> newEntities.size.toFloat()
            }

            // 设置x轴间距
            xAxis.granularity = 1f
            // 显示数量
            xAxis.labelCount = 6
            // 相对于单位居中
            xAxis.setCenterAxisLabels(true)

            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)

            // 设置x轴内容格式化
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    if (newEntities.isEmpty())
                        return "--"
                    // Each label is looked up by the truncated x position, so slots past the real
                    // rows, such as placeholder slots, show "--".
                    return newEntities.getOrNull(value.toInt())?.manageName ?: "--"
                }
            }


            //移除所有DataSets与values
            if (chart.data != null) {
                (chart.data as CombinedData).clearValues()
            }

            // 柱状图
            val barData = CombinedData()
            // Bars are generated first because generateBarData sets mMaxValue, which the setMax
            // call just below uses.
            barData.setData(generateBarData(entity))

            //获取最大值计算
            setMax(chart as com.github.mikephil.charting.charts.CombinedChart, mMaxValue)

            //折线图
            barData.setData(generateLineData(entity))

            //设置当前chart的原始数据
            chart.data = barData



            chart.notifyDataSetChanged()
        }
    }

    /**
     * 折线图比例数据
     */
    private fun generateLineData(entity: Component): LineData {
        val d = LineData()

        val entries = ArrayList<Entry>()

        val newList = getNewList(entity.dataList)

        for (i in newList.indices) {
            // Tracks the longest manageName in mMaxXAxisLabelLength; this method only raises the
            // value and never lowers it.
            mMaxXAxisLabelLength = maxOf(mMaxXAxisLabelLength, newList[i].manageName!!.length)
            // The x value i + 0.5 puts each point at the centre of group i, because groupBars in
            // generateBarData makes group i span [i, i + 1).
            entries.add(Entry(i + 0.5f, 0f))
        }

        val mTxtColor = Color.parseColor("#FFFFFFFF")

        val ds1 = LineDataSet(entries, "")
        ds1.color = mTxtColor
        ds1.lineWidth = 1f
        ds1.setCircleColor(mTxtColor)
        ds1.circleRadius = 3f
        ds1.setDrawCircles(false)
        ds1.setDrawCircleHole(true)
        ds1.circleHoleRadius = 2F
        ds1.setCircleHoleColor(Color.WHITE)
        ds1.mode = LineDataSet.Mode.LINEAR

        ds1.setDrawValues(false)
        ds1.valueTextSize = 10f
        ds1.valueTextColor = mTxtColor
        //设置为虚线
        ds1.enableDashedLine(0f, 0f, 0f)
        ds1.axisDependency = YAxis.AxisDependency.RIGHT

        d.addDataSet(ds1)

        // Formats a point label with two decimals and a percent sign, so 12.5 becomes "12.50%",
        // though values are not drawn for this set.
        d.setValueFormatter(object : ValueFormatter() {

            override fun getPointLabel(entry: Entry?): String {
                val format = DecimalFormat("0.00")
                val result = format.format(entry?.y)
                return "${result}%"
            }
        })

        return d
    }

    /**
     * 柱状图数据
     */
    private fun generateBarData(entity: Component): BarData {
        var newList = getNewList(entity.dataList)

        val entries1 = ArrayList<CustBarEntry>()
        val entries2 = ArrayList<CustBarEntry>()

        mMaxValue = 0f
        for (i in newList.indices) {
            // A missing or non-numeric count is treated as 0, both for the maximum and for the bar
            // height.
            val a = newList[i].firstVistCustomerNum?.toFloatOrNull() ?: 0f
            val b = newList[i].repeatVistCustomerNum?.toFloatOrNull() ?: 0f
            var temp = if (a > b) a else b
            // After the loop, the rows ("3","7") and ("5","2") leave mMaxValue at 7.
            mMaxValue = if (mMaxValue > temp) mMaxValue else temp

            entries1.add(
                CustBarEntry(
                (i).toFloat(),
                floatArrayOf(newList[i].firstVistCustomerNum?.toFloatOrNull() ?: 0f)
            )
            )
            entries2.add(
                CustBarEntry(
                (i).toFloat(),
                floatArrayOf(newList[i].repeatVistCustomerNum?.toFloatOrNull() ?: 0f)
            )
            )

        }

        // count is the number of real rows when there are between 1 and 5. It stays 0 for empty
        // data, so 0..5 adds six placeholders. With 2 rows, placeholders fill x = 2 to 5, making
        // six slots in all.
        var count = 0
        if (entries1.isNotEmpty() && entries1.size < 6) count = entries1.size
        if (entries1.size < 6) {
            for (j in count..5) {
                // 占位数据
                entries1.add(
                    CustBarEntry(
                    j.toFloat(),
                    floatArrayOf(0F)
                ).apply {
                    // Marks this as filler so it can be told apart from a real row.
                    isRealData = false
                })
            }
        }

        // entries2 always has the same size as entries1, so both sets get matching placeholders at
        // the same positions.
        if (entries2.size < 6) {
            for (j in count..5) {
                // 占位数据
                entries2.add(
                    CustBarEntry(
                    j.toFloat(),
                    floatArrayOf(0F)
                ).apply {
                    isRealData = false
                })
            }
        }

        val set1 = BarDataSet(entries1, "")

        val set2 = BarDataSet(entries2, "")

        set1.setColors(*intArrayOf(Color.parseColor("#0A81FF")))
        set2.setColors(*intArrayOf(Color.parseColor("#47E4C2")))

        set1.valueTextSize = 10f
        set1.axisDependency = YAxis.AxisDependency.LEFT

        set2.valueTextSize = 10f
        set2.axisDependency = YAxis.AxisDependency.LEFT

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        dataSets.add(set2)
        val data = BarData(dataSets)

        // Group width is (0.15 + 0.05) × 2 + 0.6 = 1.0, so each group fills exactly one x unit,
        // matching the axis granularity of 1.
        data.barWidth = 0.15f
        val barSpace = 0.05f
        val groupSpace = 0.6f

        // groupBars starting at 0 overwrites the entries' x values. In group i the first bar sits
        // at i + 0.3 + 0.025 + 0.075 = i + 0.4 and the second at i + 0.6.
        data.groupBars(0f, groupSpace, barSpace)
        //不展示数据的值
        data.setDrawValues(false)

        return data
    }

    /**
     * 自定义绘制X轴
     */
    private fun setCustomXAxisRenderer(chart: com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart) {
        // The renderer maps positions with the left-axis transformer, the same axis the bars
        // depend on, and is kept in the inherited ydXAxisRenderer.
        ydXAxisRenderer = YdEngineXAxisRenderer(
            chart.viewPortHandler,
            chart.xAxis,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            chart
        )

        chart.setXAxisRenderer(this.ydXAxisRenderer)

        // 监听选中
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                // Clears isChoose on the first (first-visit) bar set only; the second set's
                // entries are not touched here.
                chart.mHighLightIndex = -1
                //获取总数据
                val combinedData = chart.data
                // 取消高亮
                val datasets = combinedData.barData.getDataSetByIndex(0)
                for (i in 0 until datasets.entryCount) {
                    (datasets.getEntryForIndex(i) as CustBarEntry).isChoose = false
                }
                //刷新ui
                chart.invalidate()
            }

            override fun onValueSelected(e: Entry, h: Highlight) {
                // Truncating x maps a tap on either bar, or on the line point, back to its row
                // index: a first-visit bar at 2.4, a repeat-visit bar at 2.6 and a line point at
                // 2.5 all give 2.
                chart.mHighLightIndex = e.x.toInt()

                //获取总数据
                val combinedData = chart.data
                // 设置高亮
                val datasets = combinedData.barData.getDataSetByIndex(0)
                // Only the entry at index mHighLightIndex in the first bar set is flagged as
                // chosen. Indexes count entries, placeholders included.
                for (i in 0 until datasets.entryCount) {
                    (datasets.getEntryForIndex(i) as CustBarEntry).isChoose = chart.mHighLightIndex == i
                }
                //刷新ui
                chart.invalidate()
            }
        })

        // 按X轴标签数量缩放
        val mViewPortHandler = chart.viewPortHandler
        var matrix = Matrix()
        val mXAxis = chart.xAxis
        // Stretches the content horizontally by the factor scaleNum returns for the label count of
        // 6; the vertical scale stays at 1.
        matrix.postScale(scaleNum(mXAxis.labelCount), 1f)
        // Applies the scale matrix without an immediate redraw; convert calls invalidate
        // afterwards.
        mViewPortHandler.refresh(matrix, chart, false)
        // Adds 32 units of bottom space below the chart for the X-axis labels, which the renderer
        // splits onto extra lines.
        chart.extraBottomOffset = 32f

        // X轴标签换行间隔
        ydXAxisRenderer?.setNewlineInterval(2)
    }

    /**
     * 排除总计栏后的数据
     */
    private fun getNewList(oldList: MutableList<ReportData>?) : List<ReportData>{
        // Copies every row except the last into a new list. A null or one-element list gives an
        // empty list, and [A, B, T] gives [A, B].
        val result  = mutableListOf<ReportData>()
        oldList?.apply {
            for (i in oldList.indices){
                if (i != oldList.size - 1) {
                    result.add(oldList[i])
                }
            }
        }

        return result
    }

}
