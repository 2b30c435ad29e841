/*
 * Draws a full background ring and, over it, an arc whose sweep is progress divided by max times
 * 360 degrees. Each setter stores its value and invalidates, so onDraw uses the latest progress,
 * max, start angle and direction. Angles follow Canvas conventions: 0 is at three o'clock and
 * positive sweeps run clockwise.
 */
package com.galmera.cloud.merchants.report.module.chart.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage (0..max): the finished arc starts at {@code startingDegree} and runs clockwise
 * or counter-clockwise.
 */
public class DonutProgress extends View {
    private float progress = 0f;
    private float max = 100f;
    private int startingDegree = 0;
    private boolean clockWise = true;
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings use a 6dp stroke, e.g. 18px at density 3.
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setColor(Color.parseColor("#EEF2F8"));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(stroke);
        finishedPaint.setColor(Color.parseColor("#3D7EFF"));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Progress is clamped to 0..max at the time it is set; a later setMax does not clamp it
        // again.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        // Zero or negative values are ignored, which keeps the division in getProgressAngle away
        // from zero.
        if (max > 0) this.max = max;
        invalidate();
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public boolean isClockWise() {
        return clockWise;
    }

    public void setClockWise(boolean clockWise) {
        this.clockWise = clockWise;
        invalidate();
    }

    /** Sweep of the finished arc in degrees (negative when counter-clockwise). */
    public float getProgressAngle() {
        // E.g. progress 25 of max 100 gives 90 degrees, or -90 when counter-clockwise.
        float angle = progress / max * 360f;
        return clockWise ? angle : -angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = finishedPaint.getStrokeWidth() / 2f;
        // Insets the box by half the stroke width so the whole stroke stays inside the view's
        // bounds.
        box.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(box, 0, 360, false, unfinishedPaint);
        canvas.drawArc(box, startingDegree, getProgressAngle(), false, finishedPaint);
    }
}
