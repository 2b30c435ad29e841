/*
 * Renders one adapter row showing overdue debt as a horizontal stacked bar chart, with a tab strip
 * of five query types, a summary amount and a link to a detail list. convert drives each bind: it
 * trims the trailing summary record with getNewList, toggles the data and empty views, posts
 * EventBus events from the tab and detail clicks, and styles the tab matching mOverdueType. It
 * then builds the chart in order: initChart sets the axes, generateBarData builds the data and
 * mMaxValue, and setCustomXAxisRenderer installs the renderers and selection listener. The last
 * dataList record is read only for the summary text.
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
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.entity.param.GoToSublistEvent
import com.galmera.cloud.merchants.report.module.chart.entity.param.OverdueTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.view.fragment.RecyclerContainer
import com.galmera.cloud.merchants.report.module.chart2.view.ui.OverdueDebtMarkerView
import com.galmera.cloud.merchants.ui.renderer.HorizontalBarLeaseSignedChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdHorizontalBar2XAxisRenderer

import com.quadero.module_reports_chart.R

import java.math.BigDecimal
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * Both constructor arguments default, so Java callers get zero-, one- and two-argument overloads;
 * the values are copied into the fields below in init.
 */
class OverdueDebtProvider @JvmOverloads constructor(position: Int = 0, overdueType: Int = 1)
    : AbstractLeaseSignedChartProvider(ChartTypeConstant.OVERDUE_DEBT, R.layout.item_overdue_debt) {

    /** 最大值 */
    private var mMaxValue: Float = 0f

    /** 当前第几个item */
    private var mOverduePosition: Int = 0

    /** 当前类型 1-5 依次对应 lease、sell、leaseAndSell、leaseBusiness、leaseIndustry */
    private var mOverdueType: Int = 1

    /**
     * The row index and selected type live only in these fields, so each provider instance stays
     * bound to the tab state it was created with.
     */
    init {
        this.mOverduePosition = position
        this.mOverdueType = overdueType
    }

    /**
     * Called for each bind of a reused view holder, so every view state and listener is set again
     * on each call rather than assumed from a previous bind.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // Excludes the last record, so a dataList holding only the summary record takes the empty
        // branch and shows mNoData.
        val list = getNewList(entity.dataList)
        if (list.isNotEmpty()) {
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

        //查看详情的点击事件
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            // Posts the row's resourceId; opening the detail list is left to whatever subscriber
            // handles GoToSublistEvent.
            EventBus.getDefault().post(GoToSublistEvent(entity.resourceId))
        }

        //查询的五个类型按钮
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

        //五个类型点击事件
        lease.setOnDelayClickListener {
            // Each tab posts its type number 1 to 5 with this row's mOverduePosition; the
            // highlight below changes only when a new mOverdueType reaches this class through its
            // constructor.
            EventBus.getDefault().post(OverdueTextSelectEvent(1, mOverduePosition))
        }
        sell.setOnDelayClickListener {
            EventBus.getDefault().post(OverdueTextSelectEvent(2, mOverduePosition))
        }
        leaseAndSell.setOnDelayClickListener {
            EventBus.getDefault().post(OverdueTextSelectEvent(3, mOverduePosition))
        }
        leaseBusiness.setOnDelayClickListener {
            EventBus.getDefault().post(OverdueTextSelectEvent(4, mOverduePosition))
        }
        leaseIndustry.setOnDelayClickListener {
            EventBus.getDefault().post(OverdueTextSelectEvent(5, mOverduePosition))
        }

        // Each branch makes the selected tab blue at 16sp with its underline shown, and the other
        // four grey at 14sp with their underlines INVISIBLE so the layout keeps its space; a value
        // outside 1 to 5 changes no styles.
        when(mOverdueType) {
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

        //当前应收
        if (entity.dataList != null && entity.dataList!!.isNotEmpty()) {
            // Reads waitMoneyAmount from the last (summary) record, divides by 10000 and keeps two
            // decimals, so "250000" is shown as "25.00".
            helper.setText(R.id.shouldPay, DecimalFormat("0.00").format(BigDecimal(entity.dataList?.get(entity.dataList!!.size - 1)?.waitMoneyAmount).toFloat() / 10000))
            //最大欠款项目
            helper.setText(R.id.returnMoney, entity.dataList?.get(entity.dataList!!.size - 1)?.maxDebtProjectName ?: "")
        }

        // initChart must come before the renderer swap and invalidate, because it sets the data
        // that the renderers draw.
        val mHorizontalBarChart = helper.getView<HorizontalBarChart>(R.id.mHorizontalBarChart)
        initChart(mHorizontalBarChart, entity)
        setCustomXAxisRenderer(mHorizontalBarChart)
        mHorizontalBarChart.invalidate()

        // 设置X轴可见区域大小
        mHorizontalBarChart.setVisibleXRangeMaximum(6f)

        // Passes false when all rows fit in the six-row visible window and true when there are
        // more rows than that.
        if (list.size <= 6) {
            helper.getView<RecyclerContainer>(R.id.mContainer).isIntercept(false)
        } else {
            helper.getView<RecyclerContainer>(R.id.mContainer).isIntercept(true)
        }
    }

    /**
     * Sets up chart styling, axes and label formatting, then replaces the chart data; it also
     * refreshes mMaxValue through generateBarData.
     */
    private fun initChart(mChart: HorizontalBarChart, data: Component) {
        // Clears any highlight left from an earlier bind of this recycled chart.
        mChart.highlightValues(null)
        // 在表格右下角加载此表格的描述
        val description = mChart.description
        description.isEnabled = false

        // 背景颜色
        mChart.setBackgroundColor(Color.WHITE)
        // 表格的背景网格
        mChart.setDrawGridBackground(false)

        // 是否允许表格中的竖状图显示阴影效果
        mChart.setDrawBarShadow(false)

        // 标记
        mChart.setDrawMarkers(true)

        // 填充边框
        mChart.setFitBars(true)
        // 表格的框线不绘制
        mChart.setDrawBorders(false)

        // 缩放手势
        mChart.setPinchZoom(false)
        mChart.setScaleEnabled(false)

        // 多个堆叠柱状图离中心点的距离
        mChart.setHighlightFullBarEnabled(false)

        // The marker gets the chart reference so it can keep its popup inside the chart bounds.
        val mv = OverdueDebtMarkerView(mContext)
        mv.chartView = mChart // For bounds control
        mChart.marker = mv

        val l = mChart.legend
        l.isEnabled = false

        // 左边的Y轴
        val leftAxis = mChart.axisLeft
        // In a horizontal bar chart the value axis comes from the Y axes; the data set depends on
        // the right one, so the left one is hidden.
        leftAxis.isEnabled = false
        leftAxis.setDrawAxisLine(true)

        // 右边的Y轴
        val rightAxis = mChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(true)// 是否显示数值
        rightAxis.setDrawAxisLine(false)
        rightAxis.textColor = mTextColor// y轴显示字颜色
        rightAxis.gridColor = mAxisLineColor// 网格线颜色
        rightAxis.setLabelCount(6)
        rightAxis.axisLineColor = mAxisLineColor// 轴颜色
        // The right axis starts at zero because the bucket amounts are summed upward from zero.
        rightAxis.axisMinimum = 0f

        // This list is captured by the label formatter below, so labels follow the rows of this
        // bind only.
        val list = getNewList(data.dataList)

        // X轴设置显示位置在底部
        val xAxis = mChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Starting half a slot before zero leaves room for the first bar, which is centred at x =
        // 0.
        xAxis.axisMinimum = -0.5f
        xAxis.granularity = 1f// 禁止放大后x轴标签重绘
        xAxis.setLabelCount(6)
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawAxisLine(false)// 是否绘制轴线
        xAxis.setDrawGridLines(false)// 是否绘制网格线
        // Maps a bar's x value back to its row index; the filler bars past the real rows, and any
        // index outside the list, are labelled "--".
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                if (list.isEmpty()) {
                    return "--"
                }

                var projectName = "--"
                if (index >= 0 && index < list.size) {
                    projectName = list[index].projectName ?: "--"
                    // 超长的项目名分两行显示
                    if (projectName.length > 20) {
                        // A 25-character name becomes its first 10 characters, a newline, the next
                        // 10 and "..", so the last 5 are dropped.
                        projectName = projectName.substring(0,10) + '\n' + projectName.substring(10,20) + ".."
                    } else if (projectName.length in 11..20) {
                        // Names of 11 to 20 characters are split after the tenth character; names
                        // of 10 or fewer are left as they are.
                        projectName = projectName.substring(0,10) + '\n' + projectName.substring(10,projectName.length)
                    }
                }
                return projectName
            }
        }

        if (mChart.data != null) {
            (mChart.data as BarData).clearValues()
        }

        // generateBarData recalculates mMaxValue, so it has to run before setLeaseSignedMax reads
        // that field on the next line.
        val barData = generateBarData(data)
        setLeaseSignedMax(mChart, mMaxValue)
        mChart.data = barData
        mChart.notifyDataSetChanged()
    }

    /**
     * Builds one stacked entry per real row, at x equal to its index, with four segments in bucket
     * order, then pads the list to six entries with filler bars.
     */
    private fun generateBarData(data: Component): BarData {
        val list = getNewList(data.dataList)
        val values = java.util.ArrayList<CustBarEntry>()

        // Reset on each call so a smaller data set does not keep the previous maximum.
        mMaxValue = 0f
        for (i in list.indices) {
            // Missing or unparsable bucket strings count as zero; for example "10", "5", null and
            // "x" give a row total of 15.
            val v = (list[i].withInThree?.toDoubleOrNull() ?: 0.0) + (list[i].threeToSix?.toDoubleOrNull() ?: 0.0)
                    + (list[i].sixToTwelve?.toDoubleOrNull() ?: 0.0) + (list[i].twelveMonthMore?.toDoubleOrNull() ?: 0.0)

            mMaxValue = if (mMaxValue > v) {
                mMaxValue
            } else {
                v.toFloat()
            }

            // The segment values are parsed again as floats in the same order as the four colours
            // set below.
            values.add(CustBarEntry(
                    i.toFloat(), floatArrayOf(list[i].withInThree?.toFloatOrNull() ?: 0f,
                    list[i].threeToSix?.toFloatOrNull() ?: 0f,
                    list[i].sixToTwelve?.toFloatOrNull() ?: 0f,
                    list[i].twelveMonthMore?.toFloatOrNull() ?: 0f)))
        }

        // 不足6条时补足占位数据
        val index = if (values.isNotEmpty() && values.size < 6) {
            values.size
        } else {
            0
        }
        if (values.size < 6) {
            var i = index
            do {
                val fakeData = CustBarEntry(
                        i.toFloat(), floatArrayOf(-1f, -1f, -1f, -1f))
                fakeData.isRealData = false
                values.add(fakeData)
            }
            // The test reads i before the increment, so entries are added while the old i is at
            // most 4; starting from 3 it adds x = 3, 4 and 5, giving six entries in all.
            while (i++ <= 5 - 1)
        }

        val set1: BarDataSet
        set1 = BarDataSet(values, "")
        // One colour per stack segment, in the same order as the four buckets in each entry.
        set1.setColors(Color.parseColor("#5920D4"), Color.parseColor("#0081FF"), Color.parseColor("#47E4C2"), Color.parseColor("#FFD277")) // 柱状图的颜色设置
        // Ties the bars to the right axis, whose minimum was set to zero in initChart.
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        set1.setDrawValues(true)
        set1.valueTextSize = 8f
        set1.valueTextColor = Color.parseColor("#1C2538")

        val dataSets = java.util.ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val dataBar = BarData(*dataSets.toTypedArray<IBarDataSet>())

        // 柱状图上数值的格式
        dataBar.setValueFormatter(object : ValueFormatter() {
            // For a stacked entry y is the sum of its segments, so segments of 10.4 and 5 give the
            // label "15".
            override fun getBarLabel(barEntry: BarEntry?): String {
                return DecimalFormat("0").format(barEntry?.y)
            }
        })
        // 柱状图宽度
        dataBar.barWidth = 0.2f

        return dataBar
    }

    private fun setCustomXAxisRenderer(chart: HorizontalBarChart) {
        // The X-axis renderer is stored in the inherited ydXAxisRenderer field and uses the
        // left-axis transformer.
        ydXAxisRenderer = (YdHorizontalBar2XAxisRenderer(
            chart.getViewPortHandler(),
            chart.getXAxis(),
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            chart))
        // The bar renderer is replaced on each bind, together with the X-axis renderer on the next
        // line.
        chart.setRenderer(HorizontalBarLeaseSignedChartRenderer(chart,
            chart.getAnimator(), chart.getViewPortHandler()))
        chart.setXAxisRenderer(ydXAxisRenderer)
        // Setting this on each bind replaces the listener from any earlier bind of the same chart.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entry x equals the entry's position in the data set, because both real and
                // filler entries were created at consecutive x values from 0, so comparing it with
                // i finds the tapped bar.
                val index = e.x.toInt()

                val set = (chart.data as BarData).getDataSetByIndex(0)
                // Marks only the tapped entry as chosen and clears every other, so at most one bar
                // has isChoose set before the redraw.
                for (i in 0 until set.entryCount) {
                    val entry = set.getEntryForIndex(i)
                    (entry as CustBarEntry).isChoose = index == i
                }

                chart.invalidate()
            }

            // Clears the chosen flag on every entry when the selection is dropped, then redraws.
            override fun onNothingSelected() {
                val set = (chart.data as BarData).getDataSetByIndex(0)
                for (i in 0 until set.entryCount) {
                    val entry = set.getEntryForIndex(i)
                    (entry as CustBarEntry).isChoose = false
                }

                chart.invalidate()
            }
        })
    }

    // 去掉最后一条数据
    private fun getNewList(oldList: MutableList<ReportData>?): MutableList<ReportData> {
        // Returns a new list, so the caller's dataList is never changed; a null or one-item input
        // gives an empty list, and four items give the first three.
        val list: MutableList<ReportData> = mutableListOf()

        if (oldList != null) {
            for (index in oldList.indices) {
                if (index != oldList.size - 1) {
                    list.add(oldList[index])
                }
            }
        }

        return list
    }
}
