// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served on Maven Central): BarDataSet, bars (stacked when the entries hold several values).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {
    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth = 0f;
    private int mHighLightAlpha = 120;
    private String[] mStackLabels = new String[]{"Stack"};

    /** Takes a list of any BarEntry subclass (the code passes lists of its own entries). */
    @SuppressWarnings("unchecked")
    public BarDataSet(List<? extends BarEntry> yVals, String label) {
        // MPAndroidChart's constructor also sets the highlight colour to black, which this stub
        // leaves at the inherited orange; y bounds here come from each stack's total, not from its
        // negative and positive sums as in MPAndroidChart.
        super((List<BarEntry>) yVals, label);
        for (BarEntry e : mValues) {
            if (e != null && e.getYVals() != null && e.getYVals().length > mStackSize) {
                mStackSize = e.getYVals().length;
            }
        }
    }

    @Override
    public boolean isStacked() {
        return mStackSize > 1;
    }

    @Override
    public int getStackSize() {
        return mStackSize;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
