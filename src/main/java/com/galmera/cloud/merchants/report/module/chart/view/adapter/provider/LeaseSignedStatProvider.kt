/*
 * Binds one report list item for lease contract signing statistics: it shows either a no-data
 * placeholder or a horizontal grouped bar chart with one area bar and one amount bar per project.
 * It also shows headline area and amount figures and three tab selectors whose clicks post
 * EventBus events. convert drives the flow: getNewList drops the final raw row, then initChart
 * configures the axes and label formatter, then generateBarData builds the bars and refreshes
 * mMaxValue, which setLeaseSignedMax then reads. After that, setCustomXAxisRenderer installs the
 * renderers and the selection listener. The chart pages six rows at a time and pads shorter data
 * with placeholder bars.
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
import com.galmera.cloud.merchants.report.module.chart.entity.param.LeaseSignedTextSelectEvent
import com.galmera.cloud.merchants.report.module.chart.view.fragment.RecyclerContainer
import com.galmera.cloud.merchants.report.module.chart2.view.ui.LeaseSignedMarkerView
import com.galmera.cloud.merchants.ui.renderer.HorizontalBarLeaseSignedChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdHorizontalBar2XAxisRenderer

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * Description: 租赁者：租赁合同签约统计
 */
class LeaseSignedStatProvider(
    // 客户行业位置
    private var mClientIndustryPosition: Int = 0,
    private var mContractBusinessType: String = "all"
    // all 全部 industry 分行业 business 分业态 默认全部
) : AbstractLeaseSignedChartProvider(ChartTypeConstant.LEASE_SIGNED_STAT, R.layout.item_lease_signed_stat_horizontal_bar) {

    /**
     * Largest parsed area or amount across all charted rows. generateBarData writes it, and
     * initChart reads it right after, so it must be recomputed before each setLeaseSignedMax call.
     */
    private var mMaxValue: Float = 0f

    /**
     * mContractBusinessType is fixed at construction, so the tab highlight set here changes only
     * when a provider with a new value binds the item. Tab clicks only post
     * LeaseSignedTextSelectEvent.
     */
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // The chart rows exclude the last raw entry. A raw list of one entry therefore yields no
        // rows and shows the no-data state.
        val dataList = getNewList(entity.dataList)
        if (dataList.isNotEmpty()) {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = LinearLayout.GONE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = LinearLayout.VISIBLE
            helper.getView<RecyclerContainer>(R.id.mContainer).visibility = LinearLayout.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = LinearLayout.VISIBLE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = LinearLayout.VISIBLE
            helper.getView<TextView>(R.id.tvDetails).visibility = LinearLayout.VISIBLE
            helper.getView<ImageView>(R.id.ivDetails).visibility = LinearLayout.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.mNoData).visibility = LinearLayout.VISIBLE
            helper.getView<LinearLayout>(R.id.ll_below).visibility = LinearLayout.GONE
            helper.getView<RecyclerContainer>(R.id.mContainer).visibility = LinearLayout.GONE
            helper.getView<LinearLayout>(R.id.layoutMoney).visibility = LinearLayout.GONE
            helper.getView<LinearLayout>(R.id.layoutArea).visibility = LinearLayout.GONE
            helper.getView<TextView>(R.id.tvDetails).visibility = LinearLayout.GONE
            helper.getView<ImageView>(R.id.ivDetails).visibility = LinearLayout.GONE
        }

        // The listener is set on every bind, so a recycled view posts the resourceId of the entity
        // it currently shows.
        helper.getView<TextView>(R.id.tvDetails).setOnClickListener {
            EventBus.getDefault().post(
                GoToSublistEvent(
                    entity.resourceId
                )
            )
        }

        // The headline figures come from the last raw entry, the one getNewList leaves out of the
        // chart. A null area or amount there shows "0.00", and an empty or null list leaves the
        // previous text in place.
        if (entity.dataList != null && entity.dataList!!.isNotEmpty()) {
            helper.setText(R.id.signedArea, if (entity.dataList != null) entity.dataList!![entity.dataList!!.size - 1]?.area ?: "0.00" else "0.00")
            helper.setText(R.id.signedMoney, if (entity.dataList != null) entity.dataList!![entity.dataList!!.size - 1]?.amount ?: "0.00" else "0.00")
        }
        val allContract = helper.getView<LinearLayout>(R.id.allContract)
        val industryContract = helper.getView<LinearLayout>(R.id.industryContract)
        val businessContract = helper.getView<LinearLayout>(R.id.businessContract)
        val tvAllContract = helper.getView<TextView>(R.id.tvAllContract)
        val tvIndustryContract = helper.getView<TextView>(R.id.tvIndustryContract)
        val tvBusinessContract = helper.getView<TextView>(R.id.tvBusinessContract)
        val vAllContract = helper.getView<View>(R.id.vAllContract)
        val vIndustryContract = helper.getView<View>(R.id.vIndustryContract)
        val vBusinessContract = helper.getView<View>(R.id.vBusinessContract)
        // Each tab sends its type string together with mClientIndustryPosition. The provider does
        // not change its own fields here.
        allContract.setOnDelayClickListener {
            EventBus.getDefault().post(
                LeaseSignedTextSelectEvent(
                    "all",
                    mClientIndustryPosition
                )
            )
        }
        industryContract.setOnDelayClickListener {
            EventBus.getDefault().post(
                LeaseSignedTextSelectEvent(
                    "industry",
                    mClientIndustryPosition
                )
            )
        }
        businessContract.setOnDelayClickListener {
            EventBus.getDefault().post(
                LeaseSignedTextSelectEvent(
                    "business",
                    mClientIndustryPosition
                )
            )
        }
        // Any value other than "all" or "industry" falls into the last branch, so unknown types
        // highlight the business tab.
        if (mContractBusinessType == "all") {
            tvAllContract.setTextColor(Color.parseColor("#0081FF"))
            tvIndustryContract.setTextColor(Color.parseColor("#7E828F"))
            tvBusinessContract.setTextColor(Color.parseColor("#7E828F"))
            tvAllContract.textSize = 16f
            tvIndustryContract.textSize = 14f
            tvBusinessContract.textSize = 14f
            vAllContract.visibility = View.VISIBLE
            vIndustryContract.visibility = View.INVISIBLE
            vBusinessContract.visibility = View.INVISIBLE
        } else if (mContractBusinessType == "industry") {
            tvIndustryContract.setTextColor(Color.parseColor("#0081FF"))
            tvAllContract.setTextColor(Color.parseColor("#7E828F"))
            tvBusinessContract.setTextColor(Color.parseColor("#7E828F"))
            tvIndustryContract.textSize = 16f
            tvAllContract.textSize = 14f
            tvBusinessContract.textSize = 14f
            vIndustryContract.visibility = View.VISIBLE
            vAllContract.visibility = View.INVISIBLE
            vBusinessContract.visibility = View.INVISIBLE
        } else {
            tvBusinessContract.setTextColor(Color.parseColor("#0081FF"))
            tvAllContract.setTextColor(Color.parseColor("#7E828F"))
            tvIndustryContract.setTextColor(Color.parseColor("#7E828F"))
            tvBusinessContract.textSize = 16f
            tvAllContract.textSize = 14f
            tvIndustryContract.textSize = 14f
            vBusinessContract.visibility = View.VISIBLE
            vAllContract.visibility = View.INVISIBLE
            vIndustryContract.visibility = View.INVISIBLE
        }
        // Order matters: initChart assigns data and axis ranges before the custom renderers are
        // installed, and setVisibleXRangeMaximum needs data to work from. With more than six rows,
        // isIntercept(true) is passed to the container so the chart can scroll its extra rows.
        val mHorizontalBarChart = helper.getView<HorizontalBarChart>(R.id.mHorizontalBarChart)
        initChart(mHorizontalBarChart, entity)
        setCustomXAxisRenderer(mHorizontalBarChart)
        mHorizontalBarChart.invalidate()
        //设置一页最大显示个数为6条
        mHorizontalBarChart.setVisibleXRangeMaximum(6f)
        //根据设置的显示个数与数据长度对比决定是否拦截滑动
        if (dataList.size <= 6) {
            //不拦截滑动
            helper.getView<RecyclerContainer>(R.id.mContainer)
                .isIntercept(false)
        } else {
            helper.getView<RecyclerContainer>(R.id.mContainer)
                .isIntercept(true)
        }
    }

    private fun initChart(chart: HorizontalBarChart, entity: Component) {
        // Clears any highlight left over from a previous bind of this recycled chart.
        chart.highlightValues(null)
        val description = chart.description
        description.isEnabled = false
        chart.setBackgroundColor(Color.WHITE)
        //不绘制网格背景
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setDrawMarkers(true) //点击柱子上浮文字
        chart.setDrawBorders(false)
        //禁止双指缩放
        chart.setPinchZoom(false)
        //取消 x 或者 y 轴的缩放
        chart.setScaleEnabled(false)
        chart.setHighlightFullBarEnabled(false)
        // The marker is bound to this chart so it can position itself over the tapped bar.
        val mLeaseSignedMarkerView = LeaseSignedMarkerView(mContext!!)
        mLeaseSignedMarkerView.chartView = chart
        chart.marker = mLeaseSignedMarkerView
        val l = chart.legend
        l.isEnabled = false
        //y轴配置
        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = false
        //y轴的标线
        leftAxis.setDrawAxisLine(true)
        // In a HorizontalBarChart the right value axis runs along the bottom, and both data sets
        // depend on it. Its minimum of 0 keeps bars anchored at the baseline.
        val rightAxis = chart.axisRight
        //不绘制网格线
        rightAxis.setDrawGridLines(false)
        //绘制坐标轴上的字
        rightAxis.setDrawLabels(true)
        //不绘制坐标轴的线
        rightAxis.setDrawAxisLine(false)
        //底部数字颜色
        rightAxis.textColor = mTextColor
        rightAxis.gridColor = mAxisLineColor
        rightAxis.labelCount = 6
        rightAxis.axisLineColor = mAxisLineColor
        rightAxis.axisMinimum = 0f
        val dataList = getNewList(entity.dataList)
        getXAxisValueList(dataList)
        val xAxis = chart.xAxis
        //将X轴的value显示在底部
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0f
        // This matches the padding in generateBarData: 3 rows give a maximum of 6, and 8 rows give
        // 8. Each group spans exactly one x unit, so the axis holds one slot per entry.
        xAxis.axisMaximum = if (dataList.isEmpty()) 1F else if (dataList.size < 6) 6F else dataList.size.toFloat()
        xAxis.granularity = 1f
        xAxis.labelCount = 6
        xAxis.setCenterAxisLabels(true)
        //不绘制X轴的线条
        xAxis.setDrawAxisLine(false)
        //不绘制网格线
        xAxis.setDrawGridLines(false)
        //设置自定义的格式
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // toInt truncates, so a centred label position such as 2.5 reads row 2.
                val intValue = value.toInt()
                if (dataList.isEmpty()) {
                    return "--"
                }
                // Padded placeholder slots, for example positions 3 to 5 when there are 3 rows,
                // fall outside dataList and are labelled "--".
                if (intValue < 0 || intValue >= dataList.size) {
                    return "--"
                }
                var currSignValue = dataList[intValue]!!.projectName
                if (null == currSignValue) {
                    currSignValue = "--"
                }
                // 超过10个字换行，超过20个字截断
                if (currSignValue.isNotEmpty()) {
                    // Names longer than 20 characters keep 20 characters split over two lines and
                    // end with "..". A 25-character name becomes characters 0–9, a newline, then
                    // characters 10–19 and "..". Names of 11 to 20 characters split after the
                    // tenth character, and shorter or empty names pass through unchanged.
                    if (currSignValue.length > 20) {
                        currSignValue =
                            currSignValue.substring(0, 10) + "\n" + currSignValue.substring(
                                10,
                                20
                            ) + ".."
                    } else if (currSignValue.length in 11..20) {
                        currSignValue =
                            currSignValue.substring(0, 10) + "\n" + currSignValue.substring(
                                10,
                                currSignValue.length
                            )
                    }
                }
                return currSignValue
            }
        }
        // Empties the old data set before it is replaced.
        if (chart.data != null) {
            chart.data.clearValues()
        }
        // generateBarData must run before setLeaseSignedMax, because it is what refreshes
        // mMaxValue.
        val data = generateBarData(entity)
        setLeaseSignedMax(chart, mMaxValue)
        chart.data = data
        chart.notifyDataSetChanged()
    }

    //X轴数据
    private fun getXAxisValueList(finnish: List<ReportData?>): ArrayList<String> {
        // Maps each row to its projectName through toString(). A null row element throws because
        // of the non-null assertion.
        val mXVals = ArrayList<String>()
        if (finnish.isNotEmpty()) {
            for (i in finnish.indices) {
                mXVals.add(finnish[i]!!.projectName.toString())
            }
        }
        return mXVals
    }

    //构建数据
    private fun generateBarData(entity: Component): BarData {
        // Uses the same trimmed rows as convert, so bar x positions line up with the label
        // formatter's indices.
        val dataList = getNewList(entity.dataList)
        val entries1: MutableList<CustBarEntry> = ArrayList()
        val entries2: MutableList<CustBarEntry> = ArrayList()
        // Reset so a value from an earlier bind cannot raise the scale.
        mMaxValue = 0f
        for (i in dataList.indices) {
            // Non-numeric or null strings count as 0. maxValue2 is reused first as the row's
            // amount and then as the running maximum.
            var maxValue = if (dataList[i]!!.area !== null
            ) dataList[i]!!.area!!.toDoubleOrNull() ?: 0.00 else 0.00
            var maxValue2 = if (dataList[i]!!.amount !== null
            ) dataList[i]!!.amount!!.toDoubleOrNull() ?: 0.00 else 0.00
            maxValue = if (maxValue > maxValue2) maxValue else maxValue2
            maxValue2 = mMaxValue.toDouble()
            // For example, area "120.5" with amount "80" gives 120.5, and a next row with area
            // "30" and amount "200" raises it to 200.
            mMaxValue = if (maxValue2 > maxValue) maxValue2.toFloat() else maxValue.toFloat()
            // Each entry carries a single-value array. The row index becomes its x value, which
            // groupBars later shifts.
            entries1.add(
                CustBarEntry(
                    i.toFloat(),
                    floatArrayOf(if (dataList[i]!!.area !== null) dataList[i]!!.area!!.toFloatOrNull() ?: 0f else 0f)
                )
            )
            entries2.add(
                CustBarEntry(
                    i.toFloat(),
                    floatArrayOf(if (dataList[i]!!.amount !== null) dataList[i]!!.amount!!.toFloatOrNull() ?: 0f else 0f)
                )
            )
        }
        // 不足6条时用占位数据补齐
        var posKey = 0
        // posKey starts padding right after the real rows: 2 rows add placeholders at x 2 to 5,
        // and no rows add them at x 0 to 5. Both lists always have equal length, so they share
        // posKey.
        if (entries1.isNotEmpty() && entries1.size < 6) {
            posKey = entries1.size
        }
        if (entries1.size < 6) {
            for (m in posKey..5) {
                val emptyEntry = CustBarEntry(
                    m.toFloat(),
                    floatArrayOf(-1f)
                )
                // A placeholder holds -1 and is flagged as not real, so other code can tell it
                // apart from a genuine zero.
                emptyEntry.isRealData = false
                entries1.add(emptyEntry)
            }
        }
        if (entries2.size < 6) {
            for (n in posKey..5) {
                val emptyEntry = CustBarEntry(
                    n.toFloat(),
                    floatArrayOf(-1f)
                )
                emptyEntry.isRealData = false
                entries2.add(emptyEntry)
            }
        }
        val barDataSet1 = BarDataSet(entries1, "")
        val barDataSet2 = BarDataSet(entries2, "")
        barDataSet1.setColors(*intArrayOf(0xff0081FF.toInt()))
        barDataSet2.setColors(*intArrayOf(0xffFF8991.toInt()))
        //面积依赖右侧坐标轴
        barDataSet1.axisDependency = YAxis.AxisDependency.RIGHT
        barDataSet1.setDrawValues(true)

        barDataSet1.valueTextSize = 8f
        barDataSet1.valueTextColor = 0xff0081FF.toInt()
        //金额依赖右侧坐标轴
        barDataSet2.axisDependency = YAxis.AxisDependency.RIGHT
        barDataSet2.setDrawValues(true)
        barDataSet2.valueTextSize = 8f
        barDataSet2.valueTextColor = 0xffFF8991.toInt()
        val groupBarBars: MutableList<IBarDataSet> = ArrayList()
        // Both inserts go to the front, so index 0 ends up as the amount set and index 1 as the
        // area set. The selection listener relies on index 0.
        groupBarBars.add(0, barDataSet1)
        groupBarBars.add(0, barDataSet2)
        val barData = BarData(
            *groupBarBars.toTypedArray()
        )
        barData.setValueFormatter(object : ValueFormatter() {
            override fun getBarLabel(barEntry: BarEntry?): String {
                // DecimalFormat("0") rounds half-even to whole numbers: 12.5 shows "12", 13.5
                // shows "14", and a placeholder shows "-1".
                return DecimalFormat("0").format(barEntry?.y)
            }
        })
        val barWidth = 0.15f
        barData.barWidth = barWidth    //柱形的宽
        // The group width is (0.15 + 0.05) × 2 + 0.6 = 1.0, so group i spans x from i to i+1. The
        // amount bar centre moves to i+0.4 and the area bar centre to i+0.6.
        barData.groupBars(0f, 0.6f, 0.05f)//参数一：柱行组开始的位置，这里我们设置的是0，即从X轴原点开始添加，参数2：每组柱形之间的间距，参数3：每个柱的间距
        barData.setDrawValues(true) // 显示数值
        return barData
    }

    private fun setCustomXAxisRenderer(chart: HorizontalBarChart) {
        // The x-axis renderer is stored in the inherited ydXAxisRenderer field before it is
        // attached to the chart.
        ydXAxisRenderer = YdHorizontalBar2XAxisRenderer(
            chart.viewPortHandler,
            chart.xAxis,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            chart
        )
        chart.renderer = HorizontalBarLeaseSignedChartRenderer(
            chart, chart.animator, chart.viewPortHandler
        )
        chart.setXAxisRenderer(ydXAxisRenderer)
        // The selection flags live only on the data set at index 0, which is the amount entries.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // After groupBars, bar centres sit at i+0.4 or i+0.6, so truncating returns the
                // row index i for either bar and matches the loop position.
                val x = e.x.toInt()
                val entityDataSet =
                    chart.data.getDataSetByIndex(0)
                val size = entityDataSet.entryCount
                for (position in 0 until size) {
                    val entity =
                        entityDataSet.getEntryForIndex(position) as CustBarEntry
                    // Exactly one row is flagged as chosen and every other row is unflagged.
                    // invalidate redraws so the custom renderer sees the change.
                    entity.isChoose = (x == position)
                }
                chart.invalidate()
            }

            // Tapping empty space clears every flag.
            override fun onNothingSelected() {
                val entityDataSet =
                    chart.data.getDataSetByIndex(0)
                val size = entityDataSet.entryCount
                for (position in 0 until size) {
                    val entity =
                        entityDataSet.getEntryForIndex(position) as CustBarEntry
                    entity.isChoose = false
                }
                chart.invalidate()
            }
        })
    }

    //去掉最后一条数据
    private fun getNewList(oldList: List<ReportData?>?): List<ReportData?> {
        // Copies all elements except the last one. A null input gives an empty list, and a list of
        // 4 gives 3 rows.
        val newList = ArrayList<ReportData?>()
        if (null != oldList) {
            for (i in oldList.indices) {
                if (i != oldList.size - 1) {
                    newList.add(oldList[i])
                }
            }
        }
        return newList
    }

}
