package com.galmera.cloud.merchants.process.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * Connector of the last approver of a node: the line comes down from the row above and ends at
 * this row.
 */
class ApproveLeftView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ApproveLeftView1(context, attrs, defStyleAttr) {

    override fun drawVertical(canvas: Canvas, x: Float) {
        canvas.drawLine(x, 0f, x, stubY, mPaint)
    }
}
