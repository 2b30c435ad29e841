/*
 * Draws the category labels of horizontal bar charts by overriding only drawLabel of the library
 * renderer. For each label it checks whether the label sits on selectIndex, switches to
 * selectColor if it does, and draws the label in chunks of newlineInterval characters. It then
 * restores the paint colour, so the highlight never carries over to the next label.
 */
package com.galmera.cloud.merchants.ui.renderer;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Category labels of the horizontal bar charts (lease signed, lease expiry, overdue debt): the label at
 * {@code selectIndex} is drawn in the selection colour, labels longer than {@code newlineInterval} wrap.
 */
public class YdHorizontalBar2XAxisRenderer extends XAxisRendererHorizontalBarChart {
    private int selectIndex = -1;
    private int newlineInterval = 0;
    private int selectColor = Color.parseColor("#3D7EFF");

    public YdHorizontalBar2XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans, chart);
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

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null) return;
        int color = mAxisLabelPaint.getColor();
        // selectIndex goes in the second slot because that is the pixel compared with y below. A
        // label within half a pixel of that row counts as selected; -1 is ruled out by the
        // selectIndex check.
        float[] pts = new float[]{0f, selectIndex};
        mTrans.pointValuesToPixel(pts);
        if (selectIndex >= 0 && Math.abs(pts[1] - y) < 0.5f) {
            mAxisLabelPaint.setColor(selectColor);
        }
        float lineHeight = mAxisLabelPaint.getTextSize();
        // When there is no interval, the whole label is one chunk. For example, five characters
        // with an interval of 2 give chunks of 2, 2 and 1, drawn one, two and three text sizes
        // below y. An empty label draws nothing.
        int step = newlineInterval <= 0 ? formattedLabel.length() : newlineInterval;
        int line = 0;
        for (int start = 0; start < formattedLabel.length(); start += Math.max(1, step)) {
            String part = formattedLabel.substring(start, Math.min(formattedLabel.length(), start + Math.max(1, step)));
            c.drawText(part, x, y + lineHeight * (++line), mAxisLabelPaint);
        }
        mAxisLabelPaint.setColor(color);
    }
}
