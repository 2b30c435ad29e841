/*
 * Sets up MPAndroidChart pie charts for report items and fills them with data. A subclass calls
 * one of two setup methods on each chart. The first shows percentage values and center text. The
 * second shows raw values, lets taps highlight slices and hides center text. Both hide the legend,
 * description and entry labels, and disable rotation. generatePieData then attaches a data set
 * whose values sit outside the slices on lines coloured like their slices, clears highlights and
 * redraws.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyPercentFormatter

@Deprecated("作废")
abstract class AbstractPieChartProvider(mViewType: Int, mLayout: Int) :
    AbstractReportProvider(mViewType, mLayout) {

    protected open fun initPieView(pieChart: PieChart) {
        pieChart.setUsePercentValues(true)
        val description = pieChart.description
        description.isEnabled = false
        pieChart.dragDecelerationFrictionCoef = 0.95f

        pieChart.setExtraOffsets(30f, 8f, 30f, 8f)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)
        pieChart.setTransparentCircleColor(Color.TRANSPARENT)
        pieChart.setTransparentCircleAlpha(0)
        // The transparent circle (61) lies inside the 73 percent hole and has alpha 0, so only the
        // white hole shows.
        pieChart.holeRadius = 73f
        pieChart.transparentCircleRadius = 61f
        pieChart.setDrawCenterText(true)
        pieChart.setCenterTextSize(16f)
        // MPAndroidChart measures angles clockwise from three o'clock, so -90 starts the first
        // slice at twelve o'clock.
        pieChart.rotationAngle = -90f
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = false

        pieChart.setDrawEntryLabels(false)

        val l = pieChart.legend
        l.isEnabled = false
    }

    protected open fun initResourcePieChart(pieChart: PieChart) {
        pieChart.setUsePercentValues(false)
        val description = pieChart.description
        description.isEnabled = false
        pieChart.dragDecelerationFrictionCoef = 0.95f

        pieChart.setExtraOffsets(6f, 10f, 10f, 10f)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)
        pieChart.setTransparentCircleColor(Color.TRANSPARENT)
        pieChart.setTransparentCircleAlpha(0)
        pieChart.holeRadius = 70f
        pieChart.setDrawCenterText(false)
        pieChart.rotationAngle = -90f
        pieChart.isRotationEnabled = false
        // Taps highlight slices here, but generatePieData sets selectionShift to 0, so a
        // highlighted slice does not move outward.
        pieChart.isHighlightPerTapEnabled = true

        pieChart.setDrawEntryLabels(false)

        val l = pieChart.legend
        l.isEnabled = false
    }

    protected val widthPixels: Int by lazy {
        // Falls back to 1 when no context or resources are reachable; the lazy delegate keeps
        // whichever value the first read finds.
        mContext?.resources?.displayMetrics?.widthPixels?: 1
    }

    open fun generatePieData(entries: ArrayList<PieEntry>, colors: ArrayList<Int>, pieChart: PieChart, b: Boolean) {
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 0f
        dataSet.selectionShift = 0f
        // The same list colours the value text below, so each label matches its slice; colours are
        // reused by index modulo list size when there are fewer than entries.
        dataSet.colors = colors

        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        // b selects the longer value lines
        if (b) {
            dataSet.valueLinePart1Length = 0.65f
            dataSet.valueLinePart2Length = 0.35f
        } else {
            dataSet.valueLinePart1Length = 0.3f
            dataSet.valueLinePart2Length = 0.3f
        }

        dataSet.isUsingSliceColorAsValueLineColor = true

        val pieData = PieData(dataSet)
        pieData.setValueFormatter(MyPercentFormatter())
        pieData.setValueTextSize(15f)
        pieData.setValueTextColors(colors)
        pieChart.data = pieData

        // undo all highlights
        pieChart.highlightValues(null)
        // Forces a redraw so the new data and cleared highlights show at once.
        pieChart.invalidate()
    }

    protected open fun <A : BaseQuickAdapter<T, *>, T> RecyclerView?.bindAdapter(data: List<T>,
                                                           manager: (data: List<T>)-> RecyclerView.LayoutManager,
                                                           constructor: (data: List<T>)->A){
        // A null RecyclerView makes this a no-op.
        this ?: return
        val recyclerView = this
        // Generic types are erased, so any BaseQuickAdapter passes this cast whatever its item
        // type; a missing adapter gives null.
        val adapter = recyclerView.adapter as? BaseQuickAdapter<T, *>
        // The layout manager is replaced on every call, even when the adapter is reused.
        recyclerView.layoutManager = manager.invoke(data)
        adapter?.setNewData(data)?: run {
            recyclerView.adapter = constructor.invoke(data)
        }
    }

}
