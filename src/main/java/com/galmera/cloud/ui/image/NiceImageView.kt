/*
 * Clips an image view's drawing to a circle or a rounded rectangle and strokes an optional border
 * on top. Shape settings come from layout attributes at construction or from the properties later.
 * Each property setter invalidates, and onDraw rebuilds the clip path from the current size on
 * every pass.
 */
package com.galmera.cloud.ui.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view drawn as a circle or with rounded corners, with an optional border. The layout
 * attributes app:is_circle, app:corner_radius (dimension), app:border_width and app:border_color
 * are read by name.
 */
class NiceImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isCircle: Boolean = false
        set(value) { field = value; invalidate() }
    var cornerRadius: Float = 0f
        set(value) { field = value; invalidate() }
    var borderWidth: Float = 0f
        set(value) { field = value; invalidate() }
    var borderColor: Int = Color.WHITE
        set(value) { field = value; invalidate() }

    private val clipPath = Path()
    private val rect = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        if (attrs != null) {
            val ns = "http://schemas.android.com/apk/res-auto"
            isCircle = attrs.getAttributeBooleanValue(ns, "is_circle", false)
            cornerRadius = dimension(attrs.getAttributeValue(ns, "corner_radius"))
            borderWidth = dimension(attrs.getAttributeValue(ns, "border_width"))
            borderColor = attrs.getAttributeIntValue(ns, "border_color", Color.WHITE)
        }
    }

    /**
     * Reads the leading number of a raw attribute string and scales it by density unless the
     * string ends in px. At density 2.5, "8.0dip" gives 20 and "12px" gives 12. A string starting
     * with any other character, such as a resource reference, gives 0.
     */
    private fun dimension(value: String?): Float {
        if (value == null) return 0f
        val number = value.takeWhile { it.isDigit() || it == '.' }.toFloatOrNull() ?: return 0f
        val density = resources.displayMetrics.density
        return if (value.endsWith("px")) number else number * density
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        // A circle uses half the shorter side, centred in the view; a 200 × 120 view gets radius
        // 60.
        val radius = if (isCircle) minOf(width, height) / 2f else cornerRadius
        if (isCircle) {
            clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        }
        // Saving and restoring limits the clip to the image, so the border drawn next is not cut
        // by it.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (borderWidth > 0) {
            borderPaint.strokeWidth = borderWidth
            borderPaint.color = borderColor
            // A stroke straddles its path, so the border path moves in by half the width to stay
            // inside the view. rect is reset at the start of each draw, so the inset never
            // accumulates.
            val half = borderWidth / 2
            if (isCircle) {
                canvas.drawCircle(width / 2f, height / 2f, radius - half, borderPaint)
            } else {
                rect.inset(half, half)
                canvas.drawRoundRect(rect, radius, radius, borderPaint)
            }
        }
    }
}
