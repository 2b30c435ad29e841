/*
 * Provides shared setup for grouped bar charts on top of AbstractColumnChartProvider. Each init
 * method runs the base and vertical bar setup, sizes the x axis from mLabelCountAndDataSize,
 * attaches a label formatter and a renderer, then styles the value axis. The double and three
 * variants take category labels from the first data item's finishCount or expire_area, while the
 * lease variant uses project names and moves values to the right axis. mLabelCountAndDataSize
 * should be set before these run, since it fixes axis range, label count and the formatter cutoff.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.charts.BarChart
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MultipleMarkerView
import com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter.ReportIntValueFormatter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter.ReportLeaseValueFormatter

abstract class AbstractCombinedBar(
  mViewType: Int,
  mLayout: Int
) : AbstractColumnChartProvider(mViewType, mLayout) {
  /**
   * Spacing and width values in x-axis units, shared with subclasses for laying out grouped bars.
   */
  protected val groupSpace = 0.5f
  protected val barWidth = 0.15f
  protected val barSpace = 0.1f

  override fun getStartBarColorRes(): Int = R.color.color_double_bar_start
  override fun getEndBarColorRes(): Int = R.color.color_double_bar_end

  protected open fun initDoubleChart(
    chart: BarChart,
    entity: Component
  ) {
    // Only the first data item's finishCount supplies labels; a null or empty dataList gives a
    // null list, so every label shows "--".
    val finishCount = entity.dataList?.getOrNull(0)?.finishCount
    val labelCountAndDataSize = mLabelCountAndDataSize

    initBaseBarChart(chart)
    initVerticalBarChart(chart)
    chart.extraRightOffset = 10f
    chart.extraLeftOffset = 10f
    val xAxis = chart.xAxis
    xAxis.axisMinimum = 0f
    // An empty chart still gets a 0..1 range; with 4 categories the axis spans 0..4, one unit per
    // group.
    xAxis.axisMaximum = (if (labelCountAndDataSize == 0) 1 else labelCountAndDataSize).toFloat()
    xAxis.granularity = 1f
    xAxis.setLabelCount(labelCountAndDataSize)
    // Labels are drawn centred between axis entries rather than on them.
    xAxis.setCenterAxisLabels(true)
    xAxis.setAvoidFirstLastClipping(false)

    xAxis.valueFormatter =
      ReportIntValueFormatter(mLabelCountAndDataSize, finishCount)

    setCustomRenderer(chart, 2)

    val leftAxis = chart.axisLeft
    leftAxis.textSize = 11f
    leftAxis.setLabelCount(5, false)
  }

  protected open fun initThreeChart(
    chart: BarChart,
    entity: Component
  ) {
    // expire_area of the first data item labels the categories, with the same null handling as
    // finishCount.
    val expire_area = entity.dataList?.getOrNull(0)?.expire_area
    val labelCountAndDataSize = mLabelCountAndDataSize

    initBaseBarChart(chart)
    initVerticalBarChart(chart)
    chart.extraRightOffset = 10f
    chart.extraLeftOffset = 10f
    val xAxis = chart.xAxis
    xAxis.axisMinimum = 0f
    xAxis.axisMaximum = (if (labelCountAndDataSize == 0) 1 else labelCountAndDataSize).toFloat()
    xAxis.granularity = 1f
    xAxis.setLabelCount(labelCountAndDataSize)
    xAxis.setCenterAxisLabels(true)
    xAxis.setAvoidFirstLastClipping(false)

    xAxis.valueFormatter =
      ReportIntValueFormatter(mLabelCountAndDataSize, expire_area)

    // Uses the three-bar renderer but passes the same second argument as the double chart.
    setThreeCustomRenderer(chart, 2)

    val leftAxis = chart.axisLeft
    leftAxis.textSize = 11f
    leftAxis.setLabelCount(5, false)
  }

  protected open fun initLeaseSignedDoubleChart(
    chart: BarChart,
    entity: List<ReportData>
  ) {
    val labelCountAndDataSize = mLabelCountAndDataSize

    initBaseBarChart(chart)
    initVerticalBarChart(chart)
    chart.extraRightOffset = 10f
    chart.extraLeftOffset = 10f
    val xAxis = chart.xAxis
    xAxis.axisMinimum = 0f
    xAxis.axisMaximum = (if (labelCountAndDataSize == 0) 1 else labelCountAndDataSize).toFloat()
    xAxis.granularity = 1f
    xAxis.setLabelCount(labelCountAndDataSize)
    xAxis.setCenterAxisLabels(true)
    xAxis.setAvoidFirstLastClipping(false)

    xAxis.valueFormatter =
      ReportLeaseValueFormatter(mLabelCountAndDataSize, entity)

    setCustomRenderer(chart, 2)

    val leftAxis = chart.axisLeft
    // The left axis is hidden; the right axis carries the value labels and dashed grid lines,
    // starting at zero.
    leftAxis.isEnabled = false
    leftAxis.setDrawAxisLine(true)

    val rightAxis = chart.axisRight
    rightAxis.isEnabled = true
    rightAxis.axisMinimum = 0f
    rightAxis.setDrawAxisLine(false)
    rightAxis.setDrawGridLines(true)

    rightAxis.gridLineWidth = 0.5f
    rightAxis.gridColor = mAxisLineColor
    rightAxis.enableGridDashedLine(0.2f, 0.1f, 0f)
    rightAxis.textColor = mTextColor
    rightAxis.textSize = 11f
    rightAxis.setLabelCount(5, false)
  }

  /**
   * Attaches a MultipleMarkerView bound to this chart as its marker.
   */
  override fun BarChart.openFloatPopu() {
    val mv = MultipleMarkerView(mContext)
    mv.setChartView(this)
    marker = mv
  }
}
