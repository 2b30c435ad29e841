/*
 * Styles a TextView as a tag: text in one color over a rounded background of that same color at
 * about one-tenth opacity.
 */
package com.galmera.cloud.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.td.framework.utils.DensityUtils

fun TextView.tintLabelTextColor(color: String) {
    // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
    tintLabel(Color.parseColor(color))
}

fun TextView.tintLabelTextColor(@ColorRes colorResId: Int) {
    tintLabel(ContextCompat.getColor(context, colorResId))
}

fun TextView.tintLabel(color: Int) {
    setTextColor(color)
    val drawable = GradientDrawable()
    drawable.cornerRadius = DensityUtils.dp2px(context, 2f).toFloat()
    drawable.setColor(color)
    // 255 * 0.1 is 25.5, which is truncated to alpha 25.
    drawable.alpha = (255 * 0.1).toInt()
    background = drawable
}
