/*
 * Binds a Component's report rows into a list item that shows a horizontal stacked bar chart, with
 * one bar per project split into three lease-expiry bands, plus summary totals. The last row of
 * dataList is the totals row: getNewList drops it before charting, and convert reads its band
 * counts and customer, contract and area totals into text views. convert switches between the
 * chart layout and the no-data layout, then initChart builds the axes and data and
 * setCustomXAxisRenderer installs renderers and a selection listener that flags the chosen
 * CustBarEntry. mMaxValue is written by generateBarData and must be set before setLeaseSignedMax
 * reads it.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.view.fragment.RecyclerContainer
import com.galmera.cloud.merchants.report.module.chart2.view.ui.LeaseExpireMarkerView
import com.galmera.cloud.merchants.ui.renderer.HorizontalBarLeaseSignedChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdHorizontalBar2XAxisRenderer
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.quadero.module_reports_chart.R

import org.greenrobot.eventbus.EventBus

import java.text.DecimalFormat

class LeaseExpireProvider : AbstractLeaseSignedChartProvider(ChartTypeConstant.LEASE_EXPIRE,
        R.layout.item_lease_expire) {

    /**
     * Largest per-project sum of the three bands. It is reset and recomputed by generateBarData on
     * every bind, and then passed to setLeaseSignedMax.
     */
    private var mMaxValue = 0F

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // Excludes the totals row, so a dataList with a single row gives an empty list and shows
        // the no-data layout.
        val list = getNewList(entity.dataList)
        if (list.isNotEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<RecyclerContainer>(R.id.mContainer).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutDescribe).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutAcreage).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<RecyclerContainer>(R.id.mContainer).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutDescribe).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutAcreage).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        }
        // The three band counts come from the last (totals) row. When dataList is null or empty,
        // lastOrNull yields null and the text becomes the string "null".
        helper.getView<NumberTextView>(R.id.five_under).setText(entity.dataList?.lastOrNull()?.withInFiveHundred.toString())
        helper.getView<NumberTextView>(R.id.five_ten).setText(entity.dataList?.lastOrNull()?.aThousandMore.toString())
        helper.getView<NumberTextView>(R.id.three_five).setText(entity.dataList?.lastOrNull()?.fiveHundredToThousand.toString())
        if (entity.dataList?.isNotEmpty() == true) {
            // The isNotEmpty guard keeps size - 1 a valid index. A missing customer total falls
            // back to "0.00", while contract and area totals fall back to empty text.
            helper.setText(R.id.clientSum, entity.dataList?.get(entity.dataList?.size!! - 1)?.customeTotal ?: "0.00")
            helper.setText(R.id.contractSum, entity.dataList?.get(entity.dataList?.size!! - 1)?.contractTotal
                    ?: "")
            helper.setText(R.id.acreageSum, entity.dataList?.get(entity.dataList?.size!! - 1)?.totalLeaseArea
                    ?: "")
        }
        // The listener is reassigned on every bind, so it always posts the resourceId of the
        // currently bound entity.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }
        // Lease expire chart
        val chart = helper.getView<HorizontalBarChart>(R.id.mHorizontalBarChart)
        initChart(chart, entity)
        setCustomXAxisRenderer(chart)
        chart.invalidate()
        //设置x轴最大显示个数
        chart!!.setVisibleXRangeMaximum(6f)
        // isIntercept is passed true only when there are more than six projects, which is the case
        // where the chart has bars beyond its visible range.
        if (list.size <= 6) {
            helper.getView<RecyclerContainer>(R.id.mContainer).isIntercept(false)
        } else {
            helper.getView<RecyclerContainer>(R.id.mContainer).isIntercept(true)
        }
    }

    /**
     * 初始化图表属性
     */
    private fun initChart(chart: HorizontalBarChart, entity: Component) {
        // Clears any highlight left over from a previous bind of this recycled view.
        chart.highlightValues(null)
        chart.description.isEnabled = false
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true)
        chart.setFitBars(true)
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        //不是否在一个柱状图中显示高亮
        chart.setHighlightFullBarEnabled(false)
        val mv = LeaseExpireMarkerView(mContext)
        mv.setChartView(chart)
        chart.marker = mv

        val l = chart.legend
        l.isEnabled = false
        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = false
        leftAxis.setDrawAxisLine(true)

        // y-axis to the right
        val rightAxis = chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.textColor = mTextColor
        rightAxis.gridColor = mAxisLineColor
        rightAxis.labelCount = 6
        rightAxis.axisLineColor = mAxisLineColor
        // Starts the value axis at zero, so the stacked bars grow from the axis.
        rightAxis.axisMinimum = 0f
        val list = getNewList(entity.dataList)
        getXAxisValueList(list)
        // x-axis
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A minimum of -0.5 leaves half a slot before the first bar at x = 0.
        xAxis.axisMinimum = -0.5f
        xAxis.granularity = 1f
        xAxis.labelCount = 6
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        //设置标注
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                return if (list.isEmpty()) {
                    "--"
                } else if (index in list.indices) {
                    var text = list[index].projectName ?: "--"
                    // A 25-character name becomes characters 0–9, a newline, characters 10–19 and
                    // "..". A 15-character name becomes 10 characters, a newline and the last 5.
                    // Names of 10 characters or fewer are left unchanged.
                    if (text.length > 20) {
                        text = "${text.substring(0, 10)}\n${text.substring(10, 20)}.."
                    } else if (text.length in 11..20) {
                        val last = text.substring(10, text.length)
                        text = "${text.substring(0, 10)}\n$last"
                    }
                    text
                } else {
                    "--"
                }
            }
        }
        // set data
        if (chart.data != null) {
            (chart.data as BarData).clearValues()
        }
        val data = generateBarData(entity)
        // Must follow generateBarData, which is what refreshes mMaxValue for this entity.
        setLeaseSignedMax(chart, mMaxValue)
        chart.data = data

        // do not forget to refresh the chart
        chart.notifyDataSetChanged()
    }

    /**
     * 获取X轴数据
     */
    private fun getXAxisValueList(finnish: List<ReportData>): ArrayList<String> {
        val apartmentNum = ArrayList<String>()
        for (i in finnish.indices) {
            apartmentNum.add(finnish[i].projectName.toString())
        }
        return apartmentNum
    }

    /**
     * Generate data
     * 设置数据
     *
     * @param entity [Component]
     *
     * @return [BarData]
     */
    private fun generateBarData(entity: Component): BarData {
        val finnish = getNewList(entity.dataList)
        val barEntries1 = ArrayList<CustBarEntry>()
        // Reset here so the maximum reflects only the current entity, not a previously bound one.
        mMaxValue = 0F
        for (i in finnish.indices) {
            // Each band is parsed as a double, and a null or unparseable band counts as 0. For
            // example, "3", "2" and "x" sum to 5.0.
            val mData = (finnish[i].withInFiveHundred?.toDoubleOrNull() ?: 0.0) + (finnish[i].fiveHundredToThousand?.toDoubleOrNull() ?: 0.0) + (finnish[i].aThousandMore?.toDoubleOrNull() ?: 0.0)
            mMaxValue = if (mMaxValue > mData) mMaxValue else mData.toFloat()
            // Stack order is within five hundred, five hundred to thousand, then a thousand more.
            // The three colors set below follow the same order.
            barEntries1.add(CustBarEntry(i.toFloat(), floatArrayOf(finnish[i].withInFiveHundred?.toFloatOrNull()
                    ?: 0F, finnish[i].fiveHundredToThousand?.toFloatOrNull() ?: 0F, finnish[i].aThousandMore?.toFloatOrNull()
                    ?: 0F)))
        }
        // Pads the entries to six slots. With 2 real entries, startIndex is 2 and placeholders are
        // added at x = 2..5. With none, six placeholders fill x = 0..5. With six or more, nothing
        // is added.
        var startIndex = 0
        if (barEntries1.isNotEmpty() && barEntries1.size < 6) {
            startIndex = barEntries1.size
        }
        if (barEntries1.size < 6) {
            for (i in startIndex..5) {
                // Placeholder stacks hold -1 values and are flagged isRealData = false, so they
                // can be told apart from real projects.
                val entit = CustBarEntry(i.toFloat(), floatArrayOf(-1F, -1F, -1F))
                entit.isRealData = false
                barEntries1.add(entit)
            }
        }
        val barDataSet1 = BarDataSet(barEntries1, "")
        barDataSet1.colors = listOf(Color.parseColor("#0081FF"),
                Color.parseColor("#47E4C2"), Color.parseColor("#FFD277"))
        // Binds the bars to the right axis, which is the only value axis enabled in initChart.
        barDataSet1.axisDependency = YAxis.AxisDependency.RIGHT //轴的依赖
        barDataSet1.setDrawValues(true)
        barDataSet1.valueTextSize = 8F
        barDataSet1.valueTextColor = Color.parseColor("#1C2538")
        val barFormat = BarData(barDataSet1)
        barFormat.setValueFormatter(object : ValueFormatter() {
            override fun getBarLabel(barEntry: BarEntry?): String {
                // The "0" pattern prints the bar's y, which for a stacked entry is the sum of its
                // stack, rounded to a whole number.
                val mFormat = DecimalFormat("0")
                return mFormat.format(barEntry?.y)
            }
        })
        // Each bar takes 0.2 of one x unit, leaving wide gaps between projects.
        barFormat.barWidth = 0.2f
        barFormat.setDrawValues(true)
        return barFormat
    }

    /**
     * 设置自定义x轴绘制器
     *
     * @param chart [HorizontalBarChart]
     */
    private fun setCustomXAxisRenderer(chart: HorizontalBarChart) {
        // Stored in the inherited ydXAxisRenderer field and then installed as the chart's x-axis
        // renderer below.
        ydXAxisRenderer = YdHorizontalBar2XAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        // Replaces the default data renderer. It is installed after initChart has already assigned
        // the data.
        val horizontalBarLeaseSignedChartRenderer = HorizontalBarLeaseSignedChartRenderer(chart, chart.animator, chart.viewPortHandler)
        chart.renderer = horizontalBarLeaseSignedChartRenderer
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Entries are created with x equal to their index, so comparing x with i marks only
            // the tapped bar as chosen. The cast holds because generateBarData adds only
            // CustBarEntry objects.
            override fun onValueSelected(e: Entry, h: Highlight) {
                val index = e.x.toInt()
                val mIBarDataSet = (chart.data as BarData).getDataSetByIndex(0)
                for (i in 0 until mIBarDataSet.entryCount) {
                    (mIBarDataSet.getEntryForIndex(i) as CustBarEntry).isChoose = index == i
                }
                chart.invalidate()
            }

            // Clears the chosen flag on every entry and redraws when the selection is removed.
            override fun onNothingSelected() {
                val mIBarDataSet = (chart.data as BarData).getDataSetByIndex(0)
                for (i in 0 until mIBarDataSet.entryCount) {
                    (mIBarDataSet.getEntryForIndex(i) as CustBarEntry).isChoose = false
                }
                chart.invalidate()
            }
        })
    }

    /**
     * Copies every row except the last. A null list gives an empty list, and so does a one-row
     * list.
     */
    private fun getNewList(oldList: List<ReportData>?): MutableList<ReportData> {
        val newList = ArrayList<ReportData>()
        if (oldList != null) {
            for (i in oldList.indices) {
                if (i != oldList.size - 1) {
                    newList.add(oldList[i])
                }
            }
        }
        return newList
    }
}
