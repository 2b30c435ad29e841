package com.galmera.cloud.merchants.process.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The connector drawn left of an approver row of a process node: a horizontal stub to the row
 * and a vertical line joining the node's approvers. This one is the first approver of several:
 * the line starts at its row and runs down to the next one.
 */
open class ApproveLeftView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = context.resources.displayMetrics.density

    protected val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3E7BFA")
        strokeWidth = density
        style = Paint.Style.STROKE
    }

    /** height of the row in dp; the line runs that far down */
    private var mBottomHeight = 0f

    /** y of the stub that joins the row, in px */
    protected val stubY: Float
        get() = 24 * density

    protected val lineBottom: Float
        get() = if (mBottomHeight > 0) mBottomHeight * density else height.toFloat()

    fun setBottomHeight(bottomHeight: Float) {
        mBottomHeight = bottomHeight
        requestLayout()
        invalidate()
    }

    fun setPaintColor(color: Int) {
        mPaint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mBottomHeight > 0) {
            setMeasuredDimension(measuredWidth, (mBottomHeight * density).toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = width / 2f
        canvas.drawLine(x, stubY, width.toFloat(), stubY, mPaint)
        drawVertical(canvas, x)
    }

    protected open fun drawVertical(canvas: Canvas, x: Float) {
        canvas.drawLine(x, stubY, x, lineBottom, mPaint)
    }
}
