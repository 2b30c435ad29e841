/*
 * Shows a male/female split as a pie chart inside a list item, or swaps in a no-data view. convert
 * reads only the first ReportData of the component and decides which of the two views is visible.
 * When there is something to draw, it passes the list to initPieChart. initPieChart builds one
 * slice per positive count and configures the chart again on every bind. Slices display
 * percentages, while each slice label carries the raw head count.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant

/**
 * 性别比例---布局
 */
class GenderProportionProvider : AbstractReportProvider(ChartTypeConstant.GENDER_GENDER, R.layout.item_gender_proportion) {
    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        helper?.run {
            val noData = getView<LinearLayout>(R.id.mNoData)
            val mPieChart = getView<PieChart>(R.id.mPieChart)
            val dataList = data?.dataList
            // Only the first ReportData is read. The no-data view is shown when the list is empty
            // or both counts are zero or missing.
            if (dataList.isNullOrEmpty() || ((dataList[0].womanCount?.toInt() ?: 0) == 0 && (dataList[0].manCount?.toInt() ?: 0) == 0)) {
                noData.visibility = View.VISIBLE
                mPieChart.visibility = View.GONE
            }else{
                // The guard above ensures dataList is non-null and non-empty here, and the chart
                // is filled before it is made visible.
                initPieChart(mPieChart,dataList)
                noData.visibility = View.GONE
                mPieChart.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化性别图
     */
    private fun initPieChart(mPieChart: PieChart, dataList: ArrayList<ReportData>) {
        val dataEntry = ArrayList<PieEntry>()
        val datacolor = ArrayList<Int>()
        // A zero or missing count gets no slice, so a list with only women yields one full slice.
        // Entries and colours are appended in step, so each colour stays paired with its slice.
        if (dataList[0].womanCount?.toInt()?:0 > 0) {
            dataEntry.add(PieEntry((dataList[0].womanCount?.toFloat()?:0.0F),"女性:"+dataList[0].womanCount+"人"))
            datacolor.add(Color.parseColor("#FD7E87"))
        }
        if (dataList[0].manCount?.toInt()?:0 > 0) {
            dataEntry.add(PieEntry((dataList[0].manCount?.toFloat()?:0.0F),"男性:"+dataList[0].manCount+"人"))
            datacolor.add(Color.parseColor("#0081FF"))
        }

        val dataSet = PieDataSet(dataEntry, "")
        dataSet.colors = datacolor
        dataSet.valueLinePart1OffsetPercentage = 90F
        dataSet.valueLinePart1Length = 0.5F
        dataSet.valueLinePart2Length = 0.8F
        dataSet.valueLineColor = Color.BLACK
        // The labels sit outside each slice on a leader line shaped by the offset and lengths
        // above, while the percentages stay inside the slice.
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        dataSet.sliceSpace = 5f
        //设置饼状图数据百分比
        mPieChart.setUsePercentValues(true)
        mPieChart.setDrawHoleEnabled(false)
        // 入场动画时长
        mPieChart.animateXY(1400,1400)
        mPieChart.setEntryLabelColor(Color.BLACK)
        mPieChart.setEntryLabelTextSize(12f)
        // The wide side offsets leave room for the outside labels.
        mPieChart.setExtraOffsets(45f, 5f, 45f, 5f)
        //设置是否可以通过手势来旋转饼状图
        mPieChart.isRotationEnabled = true
        val pieData = PieData(dataSet)
        pieData.setDrawValues(true)
        pieData.setValueTextSize(14f)
        pieData.setValueTextColor(Color.WHITE)
        pieData.setValueFormatter(object : ValueFormatter() {
            // With percent values on, value is the slice's share. For example, counts 30 and 10
            // arrive as 75.0 and 25.0 and print as 75% and 25%. toInt truncates, so shares of 33.3
            // and 66.7 print as 33% and 66%.
            override fun getFormattedValue(value: Float): String {
                return ("${value.toInt()}%")
            }
        })
        val l = mPieChart.legend
        l.isEnabled = false // 设置是否显示 legend标签以及标签的颜色的小矩形
        mPieChart.description = null
        mPieChart.data = pieData
        mPieChart.invalidate()

    }
}
