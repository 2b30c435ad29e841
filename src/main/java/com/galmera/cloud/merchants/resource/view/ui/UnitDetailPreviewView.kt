/*
 * Draws an opaque light grey panel, inset 2dp on each side, with an upward triangular pointer on
 * its top edge. onDraw rebuilds the path every frame from the current size and arrowX.
 * setArrowPosition puts the pointer over one of four equal columns, while setArrowXY sets it
 * directly without asking for a redraw.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.td.framework.expand.dp2px

class UnitDetailPreviewView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val mPaint by lazy {
        Paint().apply {
            color = 0xfff7f7f7.toInt()
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private val mPath by lazy {
        Path()
    }

    private var arrowX = 0f
    private var arrowY = 0f

    private var mArrowWidth = 0f
    private var mSpaceWidth = 0f

    init {
        mArrowWidth = context.dp2px(10).toFloat()
        mSpaceWidth = context.dp2px(2).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        mPath.reset()
        // The panel's top edge starts half the arrow width down (5dp), which leaves room for the
        // pointer, whose tip reaches y = 0.
        mPath.moveTo(0f + mSpaceWidth, 0f + mArrowWidth / 2)
        mPath.lineTo(arrowX - mArrowWidth / 2, mArrowWidth / 2)
        mPath.lineTo(arrowX, 0f)
        mPath.lineTo(arrowX + mArrowWidth / 2, mArrowWidth / 2)
        mPath.lineTo(width - mSpaceWidth, mArrowWidth / 2)
        mPath.lineTo(width - mSpaceWidth, height.toFloat())
        mPath.lineTo(0f + mSpaceWidth, height.toFloat())
        mPath.lineTo(0f + mSpaceWidth, 0f + mArrowWidth / 2)
        mPath.close()
        canvas?.drawPath(mPath, mPaint)
    }

    fun setArrowPosition(position: Int) {
        // Gives the centers of four equal columns: with a width of 800, position 1 gives 100 * 3 =
        // 300. The view must already be measured, because while width is 0, arrowX stays 0.
        arrowX = (width.toFloat() / 8) * (2 * position + 1)
        arrowY = mArrowWidth / 2
        postInvalidate()
    }

    fun setArrowXY(arrowX: Float, arrowY: Float) {
        this.arrowX = arrowX
        this.arrowY = arrowY
    }
}
