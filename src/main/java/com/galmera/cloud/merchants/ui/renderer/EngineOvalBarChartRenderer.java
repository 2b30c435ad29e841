package com.galmera.cloud.merchants.ui.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the engine console's combined charts (bars with rounded ends); {@link #mChart} is
 * public so that {@link EngineCombinedChartRenderer} can read the bar data for highlighting.
 */
public class EngineOvalBarChartRenderer extends BarChartRenderer {
    public BarDataProvider mChart;

    public EngineOvalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mChart = chart;
    }
}
