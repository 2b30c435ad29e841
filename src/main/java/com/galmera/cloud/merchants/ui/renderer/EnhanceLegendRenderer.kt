/*
 * Draws MPAndroidChart legend forms as a circle, square, line or ring, and hands any legend or
 * entry that is not the enhanced type to the base LegendRenderer. An entry's DEFAULT form, NaN
 * size or width, or null dash effect falls back to the legend-wide value. The inherited
 * mLegendFormPaint and lineFormPath are reused on every call, so each branch resets the paint
 * settings it relies on.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.renderer.LegendRenderer
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * describe: 增强图例渲染器
 * 支持形状拓展 点/线/环/方
 */
class EnhanceLegendRenderer(viewPortHandler: ViewPortHandler, legend: EnhanceLegend) :
    LegendRenderer(viewPortHandler, legend) {

    /**
     * Reset before each LINE draw, so one Path serves every entry.
     */
    private val lineFormPath = Path()

    /**
     * x is the left edge of the form and y its vertical centre, as the circle, square and line
     * coordinates below show.
     */
    override fun drawForm(c: Canvas, x: Float, y: Float, entry: LegendEntry, legend: Legend) {
        // An EnhanceLegend paired with a plain LegendEntry also gets the library's drawing.
        if (legend !is EnhanceLegend || entry !is EnhanceLegendEntry) return super.drawForm(
            c,
            x,
            y,
            entry,
            legend
        )

        // These colors, including 0 (fully transparent), draw nothing; returning before save means
        // there is no canvas state to restore.
        if (entry.formColor == ColorTemplate.COLOR_NONE || entry.formColor == ColorTemplate.COLOR_SKIP || entry.formColor == 0) {
            return
        }

        val restoreCount = c.save()

        // For example, a DEFAULT entry under a RING legend draws a ring, and when the legend is
        // DEFAULT too the when below draws a circle.
        val restoreForm =
            if (entry.enhanceForm == EnhanceLegend.EnhanceLegendForm.DEFAULT) {
                legend.enhanceForm
            } else {
                entry.enhanceForm
            }

        mLegendFormPaint.color = entry.formColor

        // Sizes are in dp; at density 2 an 8 dp form is 16 px, so half is 8, and at (10, 50) the
        // square spans 10..26 by 42..58.
        val formSize =
            Utils.convertDpToPixel(if (entry.formSize.isNaN()) legend.formSize else entry.formSize)
        val half = formSize / 2f

        when (restoreForm) {
            EnhanceLegend.EnhanceLegendForm.DEFAULT,
            EnhanceLegend.EnhanceLegendForm.CIRCLE -> {
                // FILL is set again because a LINE entry leaves the shared paint set to stroke.
                mLegendFormPaint.style = Paint.Style.FILL
                c.drawCircle(x + half, y, half, mLegendFormPaint)
            }
            EnhanceLegend.EnhanceLegendForm.SQUARE -> {
                mLegendFormPaint.style = Paint.Style.FILL
                c.drawRect(x, y - half, x + formSize, y + half, mLegendFormPaint)
            }
            EnhanceLegend.EnhanceLegendForm.LINE -> {
                val formLineWidth =
                    Utils.convertDpToPixel(
                        if (entry.formLineWidth.isNaN()) {
                            legend.formLineWidth
                        } else {
                            entry.formLineWidth
                        }
                    )
                // When both values are null the paint's effect is cleared, so a dash from an
                // earlier entry does not carry over.
                val formLineDashEffect = entry.formLineDashEffect ?: legend.formLineDashEffect
                mLegendFormPaint.style = Paint.Style.STROKE
                mLegendFormPaint.strokeWidth = formLineWidth
                mLegendFormPaint.pathEffect = formLineDashEffect

                lineFormPath.reset()
                lineFormPath.moveTo(x, y)
                lineFormPath.lineTo(x + formSize, y)

                // draw the line
                c.drawPath(lineFormPath, mLegendFormPaint)
            }
            // A white disc 1 dp smaller covers the colored fill; at density 2 with a 16 px form
            // the radii are 8 and 6, leaving a 2 px rim.
            EnhanceLegend.EnhanceLegendForm.RING -> {
                mLegendFormPaint.style = Paint.Style.FILL
                c.drawCircle(x + half, y, half, mLegendFormPaint)

                val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                ringPaint.color = Color.WHITE
                ringPaint.style = Paint.Style.FILL
                c.drawCircle(x + half, y, half - Utils.convertDpToPixel(1f), ringPaint)
            }
            EnhanceLegend.EnhanceLegendForm.NONE, EnhanceLegend.EnhanceLegendForm.EMPTY -> {}
        }
        c.restoreToCount(restoreCount)
    }
}
