package com.galmera.cloud.merchants.report.module.chart.view.adapter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter extends ValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        // format values without decimal digits
        mFormat = new DecimalFormat("###########0");
    }

    @Override
    public String getFormattedValue(float value) {

        // "value" represents the position of the label on the axis (x or y)
        return mFormat.format(value);
    }
}
