/*
 * Draws two filled circles in the background color, each with a radius of half the view's height.
 * They are centered on the left and right edges, so only their inner halves fall inside the view
 * and appear as semicircular notches. For example, a height of 20 gives radius 10 circles centered
 * at (0, 10) and (width, 10).
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.merchant.R

class StartEndSemicircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                color = context.getColorCompat(R.color.background)
            }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawCircle(0f, height / 2f, height / 2f, paint)
        canvas?.drawCircle(width.toFloat(), height / 2f, height / 2f, paint)
    }
}
