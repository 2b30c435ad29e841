// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served on Maven Central): XAxisRenderer, the x axis labels
// (drawLabels/drawLabel are what custom x axis renderers override).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        drawLabels(c, mViewPortHandler.contentBottom(), MPPointF.getInstance(0.5f, 0f));
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float[] positions = new float[2];
        for (float value = (float) Math.ceil(mXAxis.mAxisMinimum); value <= mXAxis.mAxisMaximum; value += Math.max(1f, mXAxis.getGranularity())) {
            positions[0] = value;
            positions[1] = 0f;
            mTrans.pointValuesToPixel(positions);
            String label = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
            drawLabel(c, label, positions[0], pos, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    /**
     * Anchor and angle are ignored here, unlike MPAndroidChart, which honours both when drawing a
     * label.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel != null) {
            c.drawText(formattedLabel, x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint);
        }
    }

    /**
     * Draws nothing, unlike MPAndroidChart, which draws the grid lines when they are enabled.
     */
    @Override
    public void renderGridLines(Canvas c) {
    }

    @Override
    public void renderAxisLine(Canvas c) {
    }
}
