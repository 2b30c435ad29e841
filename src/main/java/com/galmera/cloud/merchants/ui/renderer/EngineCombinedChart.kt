/*
 * A CombinedChart subclass that draws bars before lines through its own renderer and replaces how
 * markers and highlights are handled. A highlight is dropped when the entry's x-axis label is "--"
 * or empty. Markers draw only while mHighLightIndex is non-negative. They are placed at
 * mPillarTopPosition rather than at the highlight's own position, and they show the bar and line
 * values at mHighLightIndex. Both fields are public and only read here, so code outside this class
 * must set them before a highlighted redraw.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.CombinedHighlighter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.galmera.cloud.merchants.entity.bean.CustBarEntry

class EngineCombinedChart @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {

    /**
     * Index into the first bar and first line data set that supplies the marker's values; any
     * negative value, including the default -1, turns off all markers.
     */
    var mHighLightIndex = -1

    /**
     * Canvas position of the marker: x at [0] and y at [1].
     */
    var mPillarTopPosition: FloatArray = FloatArray(2)

    var mAddHeadTailValue = true

    override fun init() {
        super.init()
        // Bars come first so lines paint over them. This must be set before the renderer below is
        // created, because that renderer builds its sub-renderers from this order.
        mDrawOrder = arrayOf(DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER)
        setHighlighter(CombinedHighlighter(this, this))
        mRenderer = EngineCombinedChartRenderer(this, mAnimator, mViewPortHandler)
        // A tap on a stacked bar highlights the whole bar, not one stack segment.
        setHighlightFullBarEnabled(true)
    }

    override fun drawMarkers(canvas: Canvas) {
        if (mHighLightIndex < 0) {
            return
        }
        if (mMarker == null || !isDrawMarkersEnabled || !valuesToHighlight()) return
        for (i in mIndicesToHighlight.indices) {
            val highlight = mIndicesToHighlight[i]
            val set = (mData as CombinedData).getDataSetByHighlight(highlight) as IDataSet<Entry>
            val e = mData.getEntryForHighlight(highlight)
            if (e == null)
                continue
            val entryIndex = set.getEntryIndex(e)
            // Skips entries past the part revealed by the x animation; for example, with 10
            // entries at phaseX 0.5, indices above 5 are skipped.
            if (entryIndex > set.entryCount * mAnimator.phaseX)
                continue
            val pos = mPillarTopPosition
            // Marker data: alternating value and color for each bar stack, then the line value and color
            val yVals = ArrayList<Any>()
            var barData = (mData as CombinedData).barData
            if (barData.dataSetCount > 0) {
                var barDataSet = barData.dataSets[0] as BarDataSet
                // Values are read at mHighLightIndex, which may differ from entryIndex. Each stack
                // value is paired with the color at the same position, so stacks [3, 5] add [3,
                // color0, 5, color1].
                val entry = barDataSet.values[mHighLightIndex] as BarEntry
                val yVals1 = entry.yVals
                for (j in yVals1.indices) {
                    yVals.add(yVals1[j])
                    yVals.add(barDataSet.colors[j])
                }
            }
            var lineData = (mData as CombinedData).lineData
            if (lineData.dataSetCount > 0) {
                val lineDataSet = lineData.dataSets[0] as LineDataSet
                if (lineDataSet.entryCount > entryIndex) {
                    var ringEntry = lineDataSet.getEntryForIndex(entryIndex)
                    // Copies realPercentValue from the line entry at the same index onto the
                    // highlighted entry when both are CustBarEntry.
                    if (ringEntry is CustBarEntry && e is CustBarEntry) {
                        e.realPercentValue = ringEntry.realPercentValue
                    }
                }
                val rawValue = lineDataSet.values[mHighLightIndex] as Entry
                yVals.add(rawValue.y)
                yVals.add(lineDataSet.color)
            }
            // The assembled list replaces the entry's data, so refreshContent reads the pair list
            // built above.
            e.data = yVals
            mMarker.refreshContent(e, highlight)
            mMarker.draw(canvas, pos[0], pos[1])
        }
    }

    /**
     * Follows the library's highlight flow, but it keeps only the single given highlight and
     * clears it for labels "--" or empty. In that case a listener gets onNothingSelected instead
     * of onValueSelected.
     */
    override fun highlightValue(high: Highlight?, callListener: Boolean) {
        var e: Entry? = null
        if (high == null) mIndicesToHighlight = null else {
            if (mLogEnabled) Log.i("MPAndroidChart", "Highlighted: $high")
            e = mData.getEntryForHighlight(high)
            if (e == null) {
                mIndicesToHighlight = null
            } else {
                // Entries without a real x-axis label are not highlighted
                val label = mXAxis.valueFormatter.getAxisLabel(e.x, mXAxis as AxisBase)
                if (label == "--" || label == "") {
                    mIndicesToHighlight = null
                } else {
                    mIndicesToHighlight = arrayOf(high)
                }
            }
        }
        setLastHighlighted(mIndicesToHighlight)
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) mSelectionListener.onNothingSelected() else {
                mSelectionListener.onValueSelected(e, high)
            }
        }
        invalidate()
    }
}
