/*
 * Produces value labels for stacked bar segments, checking the entry's attached data and its stack
 * values so that the percentage is printed only on the last segment.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.galmera.cloud.merchants.entity.bean.StackingEntry

/**
 * For sale charts, shows the stack's percentage at its top segment only.
 */
internal class StackedBarValueFormatter(val isSale: Boolean) : ValueFormatter() {
    override fun getFormattedValue(
        value: Float, entry: Entry, index: Int, handler: ViewPortHandler?
    ): String? {
        val sum = entry.data
        if (isSale && entry is BarEntry && sum is StackingEntry) {
            val barEntry = entry
            val entryCount = barEntry.yVals.size
            // For example, yVals [3, 5] labels only the 5 segment, and bars whose total y is zero
            // get no label.
            if (entryCount != 0
                && barEntry.y != 0f
                && barEntry.yVals[entryCount - 1] == value
            ) {
                return sum.percentage
            }
        }
        // Non-sale charts, entries without StackingEntry data and lower segments all fall through
        // to an empty label.
        return ""
    }
}
