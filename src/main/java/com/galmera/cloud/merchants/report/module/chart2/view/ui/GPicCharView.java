/*
 * Draws a ring chart as stroked arcs, one per value, laid end to end from the top of the circle.
 * Either setData overload replaces the values and the total and then redraws. getSweepAngles turns
 * them into degrees for onDraw. The colour and highlight setters only store their value and
 * redraw.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Ring chart of the report cards: each slice's sweep is its value's share of the total, coloured from
 * {@code colorList} in order; the slice at {@code highlightIndex} is drawn wider with its shadow colour.
 */
public class GPicCharView extends View {
    /**
     * Slice colours cycle through this array by index, so with three colours the fourth slice
     * reuses the first.
     */
    private int[] colorList = new int[]{0xFF3D7EFF};
    /**
     * While this is empty, a highlighted slice keeps its normal colour and only gets the wider
     * stroke.
     */
    private int[] shadowColors = new int[0];
    /**
     * -1 matches no index, so no slice is highlighted.
     */
    private int highlightIndex = -1;
    private float[] values = new float[0];
    private float total = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public GPicCharView(Context context) {
        this(context, null);
    }

    public GPicCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int[] getColorList() {
        return colorList;
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
        invalidate();
    }

    public int[] getShadowColors() {
        return shadowColors;
    }

    public void setShadowColors(int[] shadowColors) {
        this.shadowColors = shadowColors;
        invalidate();
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        invalidate();
    }

    public void setData(List<? extends IPicCharData> data) {
        // A null list gives zero values and a total of 0, so nothing is drawn.
        values = new float[data == null ? 0 : data.size()];
        total = 0f;
        for (int i = 0; i < values.length; i++) {
            values[i] = data.get(i).getValue();
            total += values[i];
        }
        invalidate();
    }

    public void setData(IPicCharDataHelper helper) {
        values = new float[helper == null ? 0 : helper.getItemCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = helper.getValueByIndex(i);
        }
        // Unlike the list overload, the total here comes from the helper rather than from summing
        // the values, so if the two differ the sweeps do not add up to 360 degrees.
        total = helper == null ? 0f : helper.getTotalValue();
        invalidate();
    }

    /** The sweep in degrees of each slice (all 0 when the total is 0). */
    public float[] getSweepAngles() {
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Example: values 1, 1 and 2 with a total of 4 give sweeps of 90, 90 and 180 degrees.
            out[i] = total > 0 ? values[i] / total * 360f : 0f;
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the box edge, so insetting by a full stroke leaves room even
        // for the 1.4 times highlighted width. For a 200 by 200 view the stroke is 25, the box
        // runs from 25 to 175, and a highlighted 35 px arc reaches to 7.5 px from the edge.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 degrees is the top of the circle, and positive drawArc sweeps run clockwise.
        float start = -90f;
        float[] sweeps = getSweepAngles();
        for (int i = 0; i < sweeps.length; i++) {
            boolean hi = i == highlightIndex;
            paint.setStrokeWidth(hi ? stroke * 1.4f : stroke);
            paint.setColor(hi && shadowColors.length > 0 ? shadowColors[i % shadowColors.length] : colorList[i % colorList.length]);
            canvas.drawArc(box, start, sweeps[i], false, paint);
            start += sweeps[i];
        }
    }
}
