package com.galmera.cloud.merchants.report.module.chart.view.adapter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/** Pie slice labels as percentages with one decimal, e.g. 33.3%. */
public class MyPercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + "%";
    }
}
