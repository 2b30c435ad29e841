/*
 * Binds one list item that shows first-visit and repeat-visit customer counts per project as a
 * grouped bar chart, with headline totals above it. convert drops the final totals row through
 * getNewList and switches between the chart views and the empty state. It fills the totals from
 * that final row, then calls initChart and setCustomXAxisRenderer in that order. Inside initChart,
 * generateBarData must run before setMax because it recomputes mMaxValue. Bars are padded to at
 * least six groups and each group spans one x unit, so axis labels, the hidden line points and tap
 * handling all turn an x value into a list index by truncation.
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
import com.github.mikephil.charting.utils.ViewPortHandler
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart2.view.ui.ClientReturnMarkerView
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer
import com.quadero.module_reports_chart.R

import org.greenrobot.eventbus.EventBus

import java.text.DecimalFormat

import kotlin.math.max
import kotlin.math.roundToInt

/**
 *  @Description : 客户到店回头率
 */
class ClientReturnChart : AbstractEngineChartProvider(
    ChartTypeConstant.CLIENT_RETURN,
    R.layout.item_client_return
) {
    /**
     * Highest first-visit or repeat-visit count among the real rows. generateBarData resets and
     * fills it, and initChart reads it right afterwards for setMax.
     */
    private var mMaxValue = 0f
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // The test uses the list without its last row, so a dataList with a single row counts as
        // empty and shows the no-data view, even though the totals below are still filled from
        // that row.
        if (getNewList(entity.dataList).isNotEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            //统计 查看详情
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<EngineCombinedChart>(R.id.mBarChart).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.occupancyRate).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            //统计 查看详情
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        }
        //统计 查看详情
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }

        //设置数据
        if (!entity.dataList.isNullOrEmpty()) {
            // The totals come from the last row of the raw dataList, which is the row that
            // getNewList strips off. A null field shows "0".
            helper.setText(
                R.id.mCustomerTotal,
                entity.dataList?.get(entity.dataList!!.size - 1)?.followUpCustomerNum ?: "0"
            )
            helper.setText(
                R.id.mClinchCustomerTotal,
                entity.dataList?.get(entity.dataList!!.size - 1)?.firstVistCustomerNum ?: "0"
            )
            helper.setText(
                R.id.changeRate,
                entity.dataList?.get(entity.dataList!!.size - 1)?.repeatVistCustomerNum ?: "0"
            )
        }
        //生成图表
        helper.getView<EngineCombinedChart>(R.id.mBarChart).apply {
            // initChart builds the data first, and setCustomXAxisRenderer then reads
            // xAxis.labelCount, which initChart has set to 6.
            initChart(this, entity)
            //设置自定义X轴和Y轴之间的距离
            setCustomXAxisRenderer(this)
            invalidate()
            // With more than six groups, only six x units fit in view at once and the rest is
            // reached by scrolling, since scaling is disabled.
            setVisibleXRangeMaximum(6f)
        }
    }

    /**
     * 初始化生成图表
     */
    private fun initChart(chart: EngineCombinedChart, entity: Component) {
        // Clears any highlight left over from an earlier bind of this recycled chart, together
        // with mHighLightIndex below.
        chart.highlightValues(null)
        chart.description.isEnabled = false
        //设置是否添加策划头并上下限
        chart.mAddHeadTailValue = false
        //设置高亮值
        chart.mHighLightIndex = -1
        //整个表格的背景的颜色
        chart.setBackgroundColor(Color.WHITE)
        //设置是否显示图表框内的垂直背景坐标网格线
        chart.setDrawGridBackground(false)
        //是否显示条形阴影背景区域
        chart.setDrawBarShadow(false)
        //是够绘制Marker值
        chart.setDrawMarkers(true)
        //设置是否显示表格的边框
        chart.setDrawBorders(false)
        //其他
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.isHighlightFullBarEnabled = false

        //设置MakerView，用于点击显示某块的数字
        val makerView = ClientReturnMarkerView(mContext)
        makerView.chartView = chart
        chart.marker = makerView
        //获取标签
        val legend = chart.legend
        //表格里面的字段标记显示
        legend.isEnabled = false


        //左侧Y轴
        val leftYAxis = chart.axisLeft
        //是否绘制网格线
        leftYAxis.setDrawGridLines(true)
        //是否绘制标签
        leftYAxis.setDrawLabels(true)
        leftYAxis.setDrawAxisLine(false)
        // Rounds tick values to whole customers, e.g. 2.4 shows as "2" and 2.5 as "3".
        leftYAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return value.roundToInt().toString()
            }
        }
        leftYAxis.textColor = mTextColor
        leftYAxis.gridColor = mAxisLineColor
        leftYAxis.setLabelCount(6)
        //设置Y轴线的颜色
        leftYAxis.axisLineColor = mAxisLineColor
        // Counts are never negative, so the bars start from zero.
        leftYAxis.axisMinimum = 0f
        //右侧的Y轴
        val rightYAxis = chart.axisRight
        //右侧图表Y轴显示
        rightYAxis.isEnabled = false
        rightYAxis.setDrawAxisLine(true)

        val newList = getNewList(entity.dataList)
        val granularity = 1f
        //X轴
        val xAxis = chart.xAxis
        //设置X轴的位置 top bottom
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        // Always shows at least six group slots. For example, 3 rows give a maximum of 6 and 8
        // rows give 8. This matches the six-entry padding in generateBarData.
        xAxis.axisMaximum =
            if (newList.isEmpty()) {
                1f
            } else if (newList.size < 6) 6f else newList.size.toFloat()

        xAxis.granularity = granularity
        xAxis.setLabelCount(6)
        // Centered labels fall between grid positions, i.e. at group centers such as 0.5, 1.5 and
        // so on.
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        //设置X轴显示值
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                if (newList.isNullOrEmpty()) {
                    return "--"
                }
                // A center value like 1.5 truncates to index 1 and shows that row's projectName.
                // Padded slots beyond the list, e.g. 4.5 with only 3 rows, show "--".
                return newList.getOrNull(value.toInt())?.projectName ?: "--"
            }
        }
        // Empties the previous CombinedData before new data replaces it on a reused chart.
        if (chart.data != null) {
            (chart.data as CombinedData).clearValues()
        }
        val combinedData = CombinedData()
        //添加bar的属性
        combinedData.setData(generateBarData(entity))
        //设置最大值
        setMax(chart, mMaxValue)
        //添加lineData
        combinedData.setData(generateLineData(entity))
        chart.data = combinedData
        // notifyDataSetChanged recomputes axis ranges from the new data before the chart is drawn.
        chart.notifyDataSetChanged()
    }


    //绘制lineData
    private fun generateLineData(entity: Component): LineData {
        val lineData = LineData()
        val values = ArrayList<Entry>()
        val newList = getNewList(entity.dataList)
        // Loops over the same trimmed list as the bars, so point i lines up with bar group i.
        newList.forEachIndexed { index, entryBean ->
            mMaxXAxisLabelLength =
                mMaxXAxisLabelLength.coerceAtLeast(entryBean.projectName?.length ?: 0)
            // These points sit at the group centers with y = 0, are drawn white and use the
            // disabled right axis. They carry no visible data. The loop also widens
            // mMaxXAxisLabelLength.
            values.add(Entry(index + 0.5f, 0f))
        }
        val color = Color.parseColor("#FFFFFFFF")
        val set = LineDataSet(values, "")
        set.color = color
        set.lineWidth = 1f
        set.setCircleColor(color)
        set.circleRadius = 3f
        set.setDrawCircles(false)
        set.setDrawCircleHole(true)
        set.circleHoleRadius = 2f
        set.circleHoleColor = Color.WHITE
        set.mode = LineDataSet.Mode.LINEAR
        set.setDrawValues(false)
        set.valueTextSize = 10f
        set.setValueTextColor(color)
        set.enableDashedLine(0.0f, 0.0f, 0.0f)
        set.axisDependency = YAxis.AxisDependency.RIGHT
        lineData.addDataSet(set)
        // This would print y with two decimals and a percent sign, e.g. 12.5 as "12.50%", but
        // setDrawValues(false) above keeps the labels from being drawn.
        lineData.setValueFormatter(object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                return "${DecimalFormat("0.00").format(entry?.y)}%"
            }
        })

        return lineData
    }

    /**
     * 绘制BarData
     * 因为有的进店数据是空的，没有，需要加大空间
     */
    private fun generateBarData(entity: Component): BarData {
        mMaxValue = 0f
        val bar1 = ArrayList<CustBarEntry>()
        val bar2 = ArrayList<CustBarEntry>()

        val newList = getNewList(entity.dataList)
        // Counts arrive as strings. Text that doesn't parse, or a null, becomes 0 both for the bar
        // height and for mMaxValue.
        newList.forEachIndexed { index, entryBean ->
            mMaxValue = max(
                max(entryBean.firstVistCustomerNum?.toFloatOrNull() ?: 0f, mMaxValue),
                entryBean.repeatVistCustomerNum?.toFloatOrNull() ?: 0f
            )
            bar1.add(
                CustBarEntry(
                    index.toFloat(),
                    floatArrayOf(entryBean.firstVistCustomerNum?.toFloatOrNull() ?: 0f)
                )
            )
            bar2.add(
                CustBarEntry(
                    index.toFloat(),
                    floatArrayOf(entryBean.repeatVistCustomerNum?.toFloatOrNull() ?: 0f)
                )
            )
        }
        //因为有的进店数据是空的，没有，需要加大空间
        var maxNumSize = 0
        // maxNumSize is where padding starts. For 4 rows it is 4, so placeholders are added at x 4
        // and 5. For no rows it stays 0, and six placeholders cover 0 to 5. Six or more rows get
        // no padding.
        if (bar1.isNotEmpty() && bar1.size < 6) {
            maxNumSize = bar1.size
        }
        if (bar1.size < 6) {
            for (i in maxNumSize..5) {
                val custBarEntry = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                // Placeholders are zero-height and marked isRealData = false so they can be told
                // apart from real rows.
                custBarEntry.isRealData = false
                bar1.add(custBarEntry)
            }
        }
        // bar2 always has the same size as bar1, so padding it over the same index range keeps
        // both sets aligned by group.
        if (bar2.size < 6) {
            for (i in maxNumSize..5) {
                val custBarEntry = CustBarEntry(i.toFloat(), floatArrayOf(0f))
                custBarEntry.isRealData = false
                bar2.add(custBarEntry)
            }
        }

        val color1 = Color.parseColor("#0A81FF")
        val bdClone = BarDataSet(bar1, "")
        val bdReal = BarDataSet(bar2, "")
        bdClone.setColors(color1)
        bdReal.setColors(Color.parseColor("#47E4C2"))
        bdClone.valueTextSize = 10f
        bdClone.axisDependency = YAxis.AxisDependency.LEFT
        bdReal.valueTextSize = 10f
        bdReal.axisDependency = YAxis.AxisDependency.LEFT
        // bdClone holds first-visit counts and is data set 0, the one the selection listener
        // marks. bdReal holds repeat visits.
        val d = BarData(bdClone, bdReal)
        d.barWidth = 0.15f
        // Group width = (0.15 + 0.05) × 2 + 0.6 = 1.0, so group i occupies x from i to i+1,
        // centered at i+0.5. That is where the line points and the centered labels sit.
        d.groupBars(0f, 0.6f, 0.05f)
        d.setDrawValues(false)
        return d
    }


    /**
     * 因为自定义了x轴位置，所有可以设置x轴和y轴之间的距离
     */
    private fun setCustomXAxisRenderer(chart: EngineCombinedChart) {
        // Kept in the inherited ydXAxisRenderer field so that newlineInterval can be set on it at
        // the end of this method.
        ydXAxisRenderer = YdEngineXAxisRenderer(
            chart.viewPortHandler,
            chart.xAxis,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            chart
        )
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // groupBars moves bar x values inside [i, i+1), so truncating recovers the group
                // index. For example, a bar at 1.6 gives index 1.
                chart.mHighLightIndex = e.x.toInt()
                val combinedData = chart.data
                // Only entries of data set 0 (first visits) get isChoose, and only the entry whose
                // index equals the tapped group is true.
                val iBarDataSet = combinedData.barData.getDataSetByIndex(0)
                for (i in 0 until iBarDataSet.entryCount) {
                    val firstBarEntry = iBarDataSet.getEntryForIndex(i) as CustBarEntry
                    val isChoose = chart.mHighLightIndex == i
                    firstBarEntry.isChoose = isChoose
                }
                chart.invalidate()
            }

            // Clears both the stored index and every isChoose flag, so no group stays marked after
            // a tap on empty space.
            override fun onNothingSelected() {
                chart.mHighLightIndex = -1
                val combinedData: CombinedData = chart.data
                val iBarDataSet: IBarDataSet = combinedData.barData.getDataSetByIndex(0)
                for (i in 0 until iBarDataSet.entryCount) {
                    val firstBarEntry = iBarDataSet.getEntryForIndex(i) as CustBarEntry
                    firstBarEntry.isChoose = false
                }
                chart.invalidate()
            }
        })
        val mViewPortHandler: ViewPortHandler = chart.viewPortHandler
        val matrix = Matrix()
        val xAxis: XAxis = chart.xAxis
        // The horizontal scale comes from scaleNum applied to the label count of 6 set in
        // initChart. Only x is scaled, and refresh applies the new matrix to the viewport.
        val mScaleX = scaleNum(xAxis.labelCount).toFloat()
        matrix.postScale(mScaleX, 1f)
        mViewPortHandler.refresh(matrix, chart as View, false)
        // Adds room below the plot for the x-axis labels drawn by the custom renderer.
        chart.extraBottomOffset = 32f
        ydXAxisRenderer?.newlineInterval = 2
    }

    /**
     * Returns a copy of every row except the last. For example, 5 rows give the first 4; null or
     * one row gives an empty list.
     */
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        val list = arrayListOf<ReportData>()
        oldList?.forEachIndexed { index, reportData ->
            //去除总计的一个数据
            if (index != oldList.size - 1) {
                list.add(oldList[index])
            }
        }
        return list
    }
}
