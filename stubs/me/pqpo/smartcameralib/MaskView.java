// Stand-in for SmartCamera (com.github.pqpo:SmartCamera, JitPack only; its scanner is native): MaskView,
// a view that darkens everything but a centred frame (the mask) and outlines it.
package me.pqpo.smartcameralib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Centres the frame in the view from the mask size, then applies the offset; onDraw shades
 * everything outside the frame and strokes its rounded outline. The library animates a gradient
 * scan line, but this stub draws none: setScanLineGradient ignores its colours, and the speed,
 * spread and show settings are only stored.
 */
public class MaskView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF maskRect = new RectF();
    private int maskWidth;
    private int maskHeight;
    private int maskOffsetX;
    private int maskOffsetY;
    private int maskLineColor = Color.WHITE;
    private int maskLineWidth = 2;
    private int maskRadius;
    private int scanSpeed = 6;
    private int scanGradientSpread = 80;
    private boolean showScanLine = true;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
    }

    public void setMaskOffset(int offsetX, int offsetY) {
        maskOffsetX = offsetX;
        maskOffsetY = offsetY;
        invalidate();
    }

    public RectF getMaskRect() {
        float left = (getWidth() - maskWidth) / 2f + maskOffsetX;
        float top = (getHeight() - maskHeight) / 2f + maskOffsetY;
        maskRect.set(left, top, left + maskWidth, top + maskHeight);
        return maskRect;
    }

    public void setMaskLineColor(int color) {
        maskLineColor = color;
        invalidate();
    }

    public int getMaskLineColor() {
        return maskLineColor;
    }

    public void setMaskLineWidth(int width) {
        maskLineWidth = width;
    }

    public int getMaskLineWidth() {
        return maskLineWidth;
    }

    public void setMaskRadius(int radius) {
        maskRadius = radius;
    }

    public int getMaskRadius() {
        return maskRadius;
    }

    public void setScanSpeed(int speed) {
        scanSpeed = speed;
    }

    public int getScanSpeed() {
        return scanSpeed;
    }

    public void setScanGradientSpread(int spread) {
        scanGradientSpread = spread;
    }

    public int getScanGradientSpread() {
        return scanGradientSpread;
    }

    public void setScanLineGradient(int startColor, int endColor) {
    }

    public void setShowScanLine(boolean show) {
        showScanLine = show;
    }

    protected int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getMaskRect();
        canvas.save();
        canvas.clipOutRect(rect);
        canvas.drawColor(0x99000000);
        canvas.restore();
        linePaint.setColor(maskLineColor);
        linePaint.setStrokeWidth(maskLineWidth);
        canvas.drawRoundRect(rect, maskRadius, maskRadius, linePaint);
    }
}
