package com.galmera.cloud.merchants.ui.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bar renderer of the report cards that group three bars per category. */
public class YdThreeBarChartRenderer extends YdBarChartRenderer {
    public YdThreeBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
