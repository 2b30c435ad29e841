package com.galmera.cloud.merchants.process.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * Connector of an approver between the first and the last of a node: the line passes through
 * from the row above to the row below.
 */
open class ApproveLeftView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ApproveLeftView1(context, attrs, defStyleAttr) {

    override fun drawVertical(canvas: Canvas, x: Float) {
        canvas.drawLine(x, 0f, x, lineBottom, mPaint)
    }
}
