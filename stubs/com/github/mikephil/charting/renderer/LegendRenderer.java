// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served on Maven Central): LegendRenderer, draws the legend's forms and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LegendRenderer extends Renderer {
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() {
        return mLegendLabelPaint;
    }

    public Paint getFormPaint() {
        return mLegendFormPaint;
    }

    /** Draws the entries in one row along the bottom of the content. */
    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float x = mViewPortHandler.contentLeft() + Utils.convertDpToPixel(mLegend.getXOffset());
        float y = mViewPortHandler.getChartHeight() - Utils.convertDpToPixel(mLegend.getYOffset()) - mLegendLabelPaint.getTextSize() / 2f;
        // Unlike the library, alignment, orientation, wrapping and text direction are ignored:
        // each entry follows the last in one row, which can run past the content's right side.
        for (LegendEntry e : mLegend.getEntries()) {
            float formSize = Utils.convertDpToPixel(Float.isNaN(e.formSize) ? mLegend.getFormSize() : e.formSize);
            drawForm(c, x, y, e, mLegend);
            x += formSize + Utils.convertDpToPixel(mLegend.getFormToTextSpace());
            if (e.label != null) {
                c.drawText(e.label, x, y + mLegendLabelPaint.getTextSize() / 3f, mLegendLabelPaint);
                x += mLegendLabelPaint.measureText(e.label) + Utils.convertDpToPixel(mLegend.getXEntrySpace());
            }
        }
    }

    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend) {
        if (entry.formColor == ColorTemplate.COLOR_SKIP || entry.formColor == ColorTemplate.COLOR_NONE || entry.formColor == 0) {
            return;
        }
        // Every form is a filled square here, whatever form the entry or legend sets, unlike the
        // library's circles, lines and empty forms.
        float formSize = Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize);
        mLegendFormPaint.setColor(entry.formColor);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
        c.drawRect(x, y - formSize / 2f, x + formSize, y + formSize / 2f, mLegendFormPaint);
    }
}
