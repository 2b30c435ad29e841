/*
 * Replaces the X axis label drawing so that a label containing "\n" is drawn as separate lines,
 * stacked one text size apart below the given y.
 */
package com.galmera.cloud.merchants.ui;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** X axis labels of the stacked bar cards: a label with a line break is drawn as several centred lines. */
public class MyXAxisRenderer extends XAxisRenderer {
    public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // A null label draws nothing.
        if (formattedLabel == null) return;
        String[] lines = formattedLabel.split("\n");
        for (int i = 0; i < lines.length; i++) {
            float w = mAxisLabelPaint.measureText(lines[i]);
            // Line i's baseline is y plus (i + 1) text sizes: with a text size of 30, "A\nB" is
            // drawn at y + 30 and y + 60.
            c.drawText(lines[i], x, y + mAxisLabelPaint.getTextSize() * (i + 1), mAxisLabelPaint);
        }
    }
}
