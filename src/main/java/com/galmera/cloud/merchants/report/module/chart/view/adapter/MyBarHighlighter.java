package com.galmera.cloud.merchants.report.module.chart.view.adapter;

import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

/** Highlighter of the stacked sale bars: picks the whole bar under the touch (not one stack segment). */
public class MyBarHighlighter extends BarHighlighter {
    public MyBarHighlighter(BarDataProvider chart) {
        super(chart);
    }
}
