package com.galmera.cloud.merchants.ui.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the engine console's combined charts (bars with rounded ends); {@link #mChart} is
 * public so that {@link EngineCombinedChartRenderer} can read the bar data for highlighting. The
 * highlighted bar's top is where {@link EngineCombinedChart} draws its marker.
 */
public class EngineOvalBarChartRenderer extends BarChartRenderer {
    public BarDataProvider mChart;

    public EngineOvalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);
        if (!(mChart instanceof EngineCombinedChart)) return;
        for (Highlight h : indices) {
            Entry e = mChart.getBarData().getEntryForHighlight(h);
            if (e == null) continue;
            float[] top = {e.getX(), e.getY()};
            mChart.getTransformer(mChart.getBarData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency()).pointValuesToPixel(top);
            ((EngineCombinedChart) mChart).setMPillarTopPosition(top);
        }
    }
}
