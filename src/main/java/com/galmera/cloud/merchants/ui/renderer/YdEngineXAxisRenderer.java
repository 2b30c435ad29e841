package com.galmera.cloud.merchants.ui.renderer;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis labels of the engine console's combined charts (same line breaking and selection as the
 * report column charts).
 */
public class YdEngineXAxisRenderer extends YdXAxisRenderer {
    public YdEngineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarLineChartBase<?> chart) {
        super(viewPortHandler, xAxis, trans, chart);
    }
}
