/*
 * Forwards each drawing pass of the combined chart to a list of sub-renderers, built in the
 * chart's draw order, with EngineOvalBarChartRenderer in place of the library's bar renderer.
 * Buffer setup, data, values and extras go to every sub-renderer unchanged. Highlights are
 * filtered per renderer by matching each highlight's dataIndex against the position of that
 * renderer's data in the combined data list.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.graphics.Canvas
import android.util.Log

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.BubbleChartRenderer
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class EngineCombinedChartRenderer(chart: EngineCombinedChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Adds one renderer for each draw-order kind whose data is non-null. If the chart is not an
     * EngineCombinedChart, the list stays empty and nothing is drawn.
     */
    override fun createRenderers() {
        mRenderers.clear()
        val chart = mChart.get() as? EngineCombinedChart ?: return
        val drawOrder = chart.drawOrder
        for (order in drawOrder) {
            // A null slot is logged and skipped, so the other kinds still get renderers.
            if (order == null) {
                Log.i("MPAndroidChart", "order is null")
                continue
            }
            when (order) {
                CombinedChart.DrawOrder.BAR -> if (chart.barData != null) mRenderers.add(EngineOvalBarChartRenderer(chart, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.BUBBLE -> if (chart.bubbleData != null) mRenderers.add(BubbleChartRenderer(chart, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.LINE -> if (chart.lineData != null) mRenderers.add(LineChartRenderer(chart, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.CANDLE -> if (chart.candleData != null) mRenderers.add(CandleStickChartRenderer(chart, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.SCATTER -> if (chart.scatterData != null) mRenderers.add(ScatterChartRenderer(chart, mAnimator, mViewPortHandler))
            }
        }
    }

    override fun initBuffers() {
        for (renderer in mRenderers) {
            renderer.initBuffers()
        }
    }

    override fun drawData(c: Canvas) {
        for (renderer in mRenderers) {
            renderer.drawData(c)
        }
    }

    /**
     * Only logs; actual values are drawn by each sub-renderer's drawValues.
     */
    override fun drawValue(c: Canvas, valueText: String, x: Float, y: Float, color: Int) {
        //In Combined Chart all renderers define drawValues() functions
        Log.e("MPAndroidChart", "Erroneous call to drawValue() in CombinedChartRenderer!")
    }

    override fun drawValues(c: Canvas) {
        for (renderer in mRenderers) {
            renderer.drawValues(c)
        }
    }

    override fun drawExtras(c: Canvas) {
        for (renderer in mRenderers) {
            renderer.drawExtras(c)
        }
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val chart = mChart.get() ?: return
        for (renderer in mRenderers) {
            var data: ChartData<*>? = null
            // Only the bar and line renderers get a data index; every other renderer keeps -1.
            if (renderer is EngineOvalBarChartRenderer) {
                // The bar renderer's own chart reference supplies the bar data.
                data = renderer.mChart.barData
            } else if (renderer is LineChartRenderer) {
                data = (chart.data as CombinedData).lineData
            }
            val dataIndex: Int = if (data == null) {
                -1
            } else {
                val allData = (chart.data as CombinedData).allData as List<*>
                // indexOf returns -1 when the data is absent. For example, if bar data sits at
                // position 1, the bar renderer matches highlights with dataIndex 1.
                allData.indexOf(data)
            }
            // One shared buffer is reused, so it is cleared before each renderer's pass.
            mHighlightBuffer.clear()
            for (h in indices) {
                // Other renderers thus receive only highlights whose dataIndex is -1; the bar and
                // line renderers also get those matching their position in allData.
                if (h.dataIndex == dataIndex || h.dataIndex == -1) mHighlightBuffer.add(h)
            }
            val highlights = mHighlightBuffer.toTypedArray()
            renderer.drawHighlighted(c, highlights)
        }
    }
}
