package com.galmera.cloud.merchants.ui.text

import android.content.Context
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose end drawable (e.g. a filter arrow) can be turned: level 0 is upright, 10000
 * is turned half round.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun rotateDrawableEnd(level: Int) {
        val drawables = compoundDrawablesRelative
        val end = drawables[2] ?: return
        val rotate = end as? RotateDrawable ?: RotateDrawable().apply {
            drawable = end
            fromDegrees = 0f
            toDegrees = 180f
            setBounds(0, 0, end.intrinsicWidth, end.intrinsicHeight)
        }
        rotate.level = level
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], rotate, drawables[3])
    }
}
