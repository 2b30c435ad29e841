package com.galmera.cloud.merchants.process.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * Connector of a node's only approver: the line runs from the node down the whole row.
 */
class ApproveLeftView4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ApproveLeftView1(context, attrs, defStyleAttr) {

    override fun drawVertical(canvas: Canvas, x: Float) {
        canvas.drawLine(x, 0f, x, lineBottom, mPaint)
    }
}
