/*
 * Binds a Component to a row that shows, for each project, a horizontal grouped bar chart of
 * signed area and signed amount, along with totals and a two-tab switch. convert shows either the
 * content views or the no-data view, depending on whether any project rows exist, and fills the
 * totals from the last data entry. It then calls initChart, which styles the axes and builds the
 * bars through generateBarData, and setCustomXAxisRenderer, which installs the renderers and a
 * selection listener. generateBarData has to run before setLeaseSignedMax, because it is what
 * refills mMaxValue. Tab taps and the details link are not handled here; they are posted on the
 * default EventBus.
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.SaleSignedTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.view.fragment.RecyclerContainer
import com.galmera.cloud.merchants.report.module.chart2.view.ui.LeaseSignedMarkerView
import com.galmera.cloud.merchants.ui.renderer.HorizontalBarLeaseSignedChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdHorizontalBar2XAxisRenderer
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * The constructor arguments are copied into fields at init. saleSignedType decides which tab is
 * drawn as active, and position is sent back unchanged with every tab event.
 */
class SellSignedStatProvider @JvmOverloads constructor(position: Int = 0, saleSignedType: Int = 2) : AbstractLeaseSignedChartProvider(ChartTypeConstant.SELL_SIGNED_STAT, R.layout.item_sell_signed_stat_horizontal_bar) {
    /**
     * Largest area or amount among the project rows. generateBarData resets it to 0 and recomputes
     * it on every call, then initChart passes it to setLeaseSignedMax.
     */
    private var mMaxValue: Float = 0f
    private var mSellSignedPosition: Int = 0
    private var mSellSignedType: Int = 0

    init {
        this.mSellSignedPosition = position
        this.mSellSignedType = saleSignedType

    }

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // Holds only the project rows. The totals entry is excluded, so a list holding nothing but
        // totals counts as empty and gets the no-data view.
        val newList = getNewList(entity?.dataList)
        if (newList.isNotEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.VISIBLE
            helper.getView<RecyclerContainer>(R.id.mContainer).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = View.GONE
            helper.getView<RecyclerContainer>(R.id.mContainer).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = View.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = View.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = View.GONE
        }
        // The listener is attached even while tvDetails is hidden; it posts the component's
        // resourceId.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener { EventBus.getDefault().post(GoToSublistEvent(entity.resourceId)) }
        // The totals shown above the chart come from the last raw entry, not from newList; a null
        // area or amount is shown as "0.00".
        entity!!.dataList?.let {
            if (it.isNotEmpty()) {
                helper?.setText(R.id.signedArea, it[it.size - 1]?.area ?: "0.00")
                helper?.setText(R.id.signedMoney, it[it.size - 1]?.amount ?: "0.00")
            }
        }
        val barChart: HorizontalBarChart = helper!!.getView(R.id.mHorizontalBarChart)
        // initChart must come first, since it sets the chart data that the renderers and the
        // visible-range limit below work on.
        initChart(barChart, entity)
        setCustomXAxisRenderer(barChart)
        barChart.invalidate()
        // Each project takes one x unit, so at most six groups are in view; with more projects the
        // rest is reached by scrolling.
        barChart.setVisibleXRangeMaximum(6f)
        val contract: LinearLayout = helper.getView(R.id.contract)
        val subscribe: LinearLayout = helper.getView(R.id.subscribe)
        val tvContract: TextView = helper.getView(R.id.tvContract)
        val tvSubscribe: TextView = helper.getView(R.id.tvSubscribe)
        val vContract: View = helper.getView(R.id.vContract)
        val vSubscribe: View = helper.getView(R.id.vSubscribe)
        // Contract posts type 2 and subscribe posts type 1. This provider does not restyle itself
        // on tap; the tab state comes only from mSellSignedType.
        contract.setOnDelayClickListener { EventBus.getDefault().post(SaleSignedTextSelectEvent(2, mSellSignedPosition)) }
        subscribe.setOnDelayClickListener { EventBus.getDefault().post(SaleSignedTextSelectEvent(1, mSellSignedPosition)) }

        // Type 2 makes contract the active tab, and any other value makes subscribe active. The
        // active tab gets the accent color, 16sp text and a visible underline view; the other gets
        // 14sp text and INVISIBLE, so the layout keeps its space.
        if (mSellSignedType == 2) {
            tvContract.setTextColor(Color.parseColor("#0081FF"))
            tvSubscribe.setTextColor(Color.parseColor("#7E828F"))
            tvContract.setTextSize(16f)
            tvSubscribe.setTextSize(14f)
            vContract.visibility = View.VISIBLE
            vSubscribe.visibility = View.INVISIBLE
        } else {
            tvSubscribe.setTextColor(Color.parseColor("#0081FF"))
            tvContract.setTextColor(Color.parseColor("#7E828F"))
            tvSubscribe.setTextSize(16f)
            tvContract.setTextSize(14f)
            vSubscribe.visibility = View.VISIBLE
            vContract.visibility = View.INVISIBLE
        }

        // Interception on the container is switched on only when there are more than six projects,
        // which is exactly when the chart can scroll past its six-group window.
        if (newList.size <= 6) {
            helper.getView<RecyclerContainer>(R.id.mContainer).isIntercept(false)
        } else {
            helper.getView<RecyclerContainer>(R.id.mContainer).isIntercept(true)
        }
    }

    private fun initChart(chart: HorizontalBarChart, entity: Component) {
        // Clears any highlight left from an earlier bind before the chart is reconfigured.
        chart.highlightValues(null)
        val description = chart.description
        description.isEnabled = false
        chart.setBackgroundColor(Color.WHITE)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true)
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.setHighlightFullBarEnabled(false)
        // The marker is tied to the chart so its popup can be kept inside the chart bounds.
        val mv = LeaseSignedMarkerView(mContext)
        mv.setChartView(chart) // For bounds control
        chart.setMarker(mv)
        val l = chart.legend
        l.isEnabled = false

        val leftAxis = chart.getAxisLeft()
        leftAxis.setEnabled(false)
        leftAxis.setDrawAxisLine(true)
        val rightAxis = chart.getAxisRight()
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setTextColor(mTextColor)
        rightAxis.setGridColor(mAxisLineColor)
        rightAxis.setLabelCount(6)
        rightAxis.setAxisLineColor(mAxisLineColor)
        // The value axis starts at zero; its upper bound is set later by setLeaseSignedMax.
        rightAxis.axisMinimum = 0f
        val newList = getNewList(entity?.dataList)
        getXAxisValueList(newList)
        val xAxis = chart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        xAxis.getAxisMaximum()
        // The category axis spans one unit per project, with a floor of six. For example, 3
        // projects give 0..6, 9 projects give 0..9, and none gives 0..1.
        xAxis.axisMaximum = if (newList.isEmpty())
            1f
        else if (newList.size < 6) {
            6f
        } else {
            newList.size.toFloat()
        }
        xAxis.granularity = 1f
        xAxis.labelCount = 6
        // With centered labels, a label sits mid-group at values such as 2.5, and the formatter
        // truncates that to index 2.
        xAxis.setCenterAxisLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                var value = value
                value = value.toInt().toFloat()
                if (newList.isEmpty()) {
                    return "--"
                }
                // Out-of-range positions, such as the padded slots 3..5 when there are three
                // projects, are labelled "--".
                if (value < 0 || value >= newList.size) {
                    return "--"
                }
                var projectName = newList[value.toInt()].projectName ?: "--"
                // Names are cut into two lines of at most ten characters. A 22-character name
                // becomes chars 0-9, a newline, chars 10-19 and "..". A 15-character name becomes
                // 10 + newline + 5, and names of ten or fewer characters stay as they are.
                if (projectName.length > 20) {
                    val tempA1 = projectName.substring(0, 10)
                    val tempA2 = projectName.substring(10, 20)
                    projectName = "$tempA1\n$tempA2.."
                } else if (projectName.length in 11..20) {
                    val tempB1 = projectName.substring(0, 10)
                    val tempB2 = projectName.substring(10, projectName.length)
                    projectName = "$tempB1\n$tempB2"
                }
                return projectName

            }
        }
        // Old entries are cleared before the new BarData replaces them.
        if (chart.data != null) {
            (chart.data as BarData).clearValues()
        }
        val data = generateBarData(entity)
        setLeaseSignedMax(chart, mMaxValue)
        chart?.data = data
        chart?.notifyDataSetChanged()

    }

    /**
     * Collects the project names in row order; an empty input gives an empty list.
     */
    private fun getXAxisValueList(finnish: List<ReportData>): ArrayList<String> {
        val xDataList = ArrayList<String>()
        if (finnish.isNotEmpty()) {
            for (i in finnish.indices) {
                xDataList.add(finnish.get(i).projectName.toString())
            }
        }
        return xDataList
    }

    // 设置bar数据
    private fun generateBarData(entity: Component?): BarData {
        // One entry per project is built at x = index in each of two sets, area and amount. Each
        // value is parsed from its string, and a missing or unparsable value becomes 0.
        val newList = getNewList(entity?.dataList)
        val yGoodsPalnVals = ArrayList<CustBarEntry>()
        val yGoodsXiaoTuVals = ArrayList<CustBarEntry>()
        mMaxValue = 0f
        for (i in newList.indices) {
            val area = newList[i]?.area?.toDoubleOrNull() ?: 0.00
            val amount = newList[i]?.amount?.toDoubleOrNull() ?: 0.00
            var max = if (area > amount) area else amount
            // For example, area "120.5" and amount "80" give 120.5, which is kept only if it
            // exceeds the running maximum.
            mMaxValue = if (mMaxValue > max) mMaxValue else max.toFloat()
            val mu = i.toFloat()
            val area1 = newList[i]?.area?.toFloatOrNull() ?: 0f
            val amount1 = newList[i]?.amount?.toFloatOrNull() ?: 0f
            yGoodsPalnVals.add(CustBarEntry(mu, floatArrayOf(area1)))
            yGoodsXiaoTuVals.add(CustBarEntry(mu, floatArrayOf(amount1)))
        }
        // The padding starts right after the real rows. For example, 3 rows add placeholders at x
        // = 3, 4 and 5; no rows add six, at 0..5; six or more rows add none. Each placeholder
        // holds -1 and is flagged isRealData = false.
        val goodsPlanCount = if (yGoodsPalnVals.isNotEmpty() && yGoodsPalnVals.size < 6) yGoodsPalnVals.size else 0
        val set1: BarDataSet
        val barDataSet: BarDataSet
        if (yGoodsPalnVals.size < 6) {
            for (i in goodsPlanCount..5) {
                val emptyData = CustBarEntry(i.toFloat(), floatArrayOf(-1f))
                emptyData.isRealData = false
                yGoodsPalnVals.add(emptyData)
            }
        }
        if (yGoodsXiaoTuVals.size < 6) {
            for (i in goodsPlanCount..5) {
                val emptyData = CustBarEntry(i.toFloat(), floatArrayOf(-1f))
                emptyData.isRealData = false
                yGoodsXiaoTuVals.add(emptyData)
            }
        }
        set1 = BarDataSet(yGoodsPalnVals, "")
        barDataSet = BarDataSet(yGoodsXiaoTuVals, "")
        // 第一个 面积
        set1.setColors(*intArrayOf(Color.parseColor("#0081FF")))


        //第二个 金额
        barDataSet.setColors(*intArrayOf(Color.parseColor("#FF8991")))


        set1.setAxisDependency(YAxis.AxisDependency.RIGHT)
        set1.setDrawValues(true)
        set1.setValueTextSize(8f)
        set1.setValueTextColor(Color.parseColor("#0081FF"))

        barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        barDataSet.setDrawValues(true)
        barDataSet.setValueTextSize(8f)
        barDataSet.setValueTextColor(Color.parseColor("#FF8991"))

        val dataSets = ArrayList<IBarDataSet>()
        // The amount set is added first, so it is data set index 0, which the selection listener
        // relies on.
        dataSets.add(barDataSet)
        dataSets.add(set1)
        val data = BarData(dataSets)
        // Bar labels are whole numbers, so for example 1234.56 shows as "1235".
        data.setValueFormatter(object : ValueFormatter() {
            override fun getBarLabel(barEntry: BarEntry?): String {
                val decimalFormat = DecimalFormat("0")
                return decimalFormat.format(barEntry?.y)
            }
        })

        // The group width is 2 × (0.15 + 0.05) + 0.6 = 1.0, so groupBars from 0 fills exactly one
        // x unit per project. Amount bars land at i + 0.4 and area bars at i + 0.6, matching the
        // integer axis range and the centered labels.
        data.barWidth = 0.15f
        // 设置组与组之间的柱状图比例
        data.groupBars(0f, 0.6f, 0.05f)
        data.setDrawValues(true)


        return data
    }

    private fun setCustomXAxisRenderer(chart: HorizontalBarChart) {
        // A new x-axis renderer is built and stored in the inherited ydXAxisRenderer field on
        // every bind, then installed together with the bar renderer.
        val zrXAxisRenderer = YdHorizontalBar2XAxisRenderer(chart.viewPortHandler, chart.xAxis!!, chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        ydXAxisRenderer = zrXAxisRenderer
        chart.setRenderer(HorizontalBarLeaseSignedChartRenderer(chart, chart.animator, chart.viewPortHandler))
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {

                // Only entries in data set 0 (amount) are marked. e.x of 2.4 or 2.6 both truncate
                // to group 2, so a tap on either bar marks that group's amount entry as chosen and
                // clears the flag on all the others.
                val dataSetByIndex = (chart.data as BarData).getDataSetByIndex(0)
                val index = e.x.toInt()
                for (i in 0 until dataSetByIndex.entryCount) {
                    val barEntry = (dataSetByIndex.getEntryForIndex(i) as CustBarEntry)
                    barEntry.isChoose = index == i
                }
                chart.invalidate()
            }

            override fun onNothingSelected() {
                // When the selection is cleared, the isChoose flag is reset on every amount entry,
                // then the chart is redrawn.
                val dataSetByIndex = (chart.data as BarData).getDataSetByIndex(0)
                for (i in 0 until dataSetByIndex.entryCount) {
                    val barEntry = (dataSetByIndex.getEntryForIndex(i) as CustBarEntry)
                    barEntry.isChoose = false
                }
                chart.invalidate()
            }
        })

    }

    // Drops the last entry of the list, which holds the totals
    private fun getNewList(oldList: List<ReportData>?): List<ReportData> {
        // Returns a new list and leaves the input untouched. Null, empty and single-entry inputs
        // all give an empty list.
        var newList: ArrayList<ReportData> = ArrayList<ReportData>()
        if (oldList != null) {
            for (i in oldList.indices){
                if (i != oldList.size - 1) {
                    newList.add(oldList.get(i))
                }
            }
        }

        return newList
    }
}
