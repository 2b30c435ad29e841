/*
 * Draws the x-axis labels of vertical bar charts, overriding drawLabel of the library renderer;
 * YdEngineXAxisRenderer inherits this behaviour unchanged. drawLabel asks lines() how to split
 * each label, colours the label whose x sits on selectIndex, draws the lines below y, and then
 * restores the paint colour. With the defaults, every label is drawn whole and uncoloured.
 */
package com.galmera.cloud.merchants.ui.renderer;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis labels of the report column charts: a label longer than {@code newlineInterval} characters is
 * broken into lines of that many characters, and the label at {@code selectIndex} is drawn in the
 * selection colour (-1 = none selected).
 */
public class YdXAxisRenderer extends XAxisRenderer {
    /**
     * Kept here because the base constructor it calls takes no chart.
     */
    protected BarLineChartBase<?> mChart;
    private int selectIndex = -1;
    private int newlineInterval = 0;
    private int selectColor = Color.parseColor("#3D7EFF");

    public YdXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarLineChartBase<?> chart) {
        super(viewPortHandler, xAxis, trans);
        this.mChart = chart;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getNewlineInterval() {
        return newlineInterval;
    }

    public void setNewlineInterval(int newlineInterval) {
        this.newlineInterval = newlineInterval;
    }

    /** The label split into the lines it is drawn in. */
    public String[] lines(String label) {
        if (label == null) return new String[0];
        // A zero or negative interval, or a label no longer than the interval, stays as one line,
        // and that includes an empty label.
        if (newlineInterval <= 0 || label.length() <= newlineInterval) return new String[]{label};
        // This is ceiling division. A length of 7 with an interval of 3 gives a count of 3, with
        // slices [0,3), [3,6) and [6,7); the last end is clamped to the label length.
        int count = (label.length() + newlineInterval - 1) / newlineInterval;
        String[] out = new String[count];
        for (int i = 0; i < count; i++) {
            out[i] = label.substring(i * newlineInterval, Math.min(label.length(), (i + 1) * newlineInterval));
        }
        return out;
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null) return;
        int color = mAxisLabelPaint.getColor();
        // selectIndex is mapped as an x value and compared with the label's x to within half a
        // pixel.
        float[] pts = new float[]{selectIndex, 0f};
        mTrans.pointValuesToPixel(pts);
        if (selectIndex >= 0 && Math.abs(pts[0] - x) < 0.5f) {
            mAxisLabelPaint.setColor(selectColor);
        }
        float lineHeight = mAxisLabelPaint.getTextSize();
        String[] lines = lines(formattedLabel);
        for (int i = 0; i < lines.length; i++) {
            float w = mAxisLabelPaint.measureText(lines[i]);
            // Line i sits i+1 text sizes below y, so even a one-line label is drawn one text size
            // under y.
            c.drawText(lines[i], x, y + lineHeight * (i + 1), mAxisLabelPaint);
        }
        mAxisLabelPaint.setColor(color);
    }
}
