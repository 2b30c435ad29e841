/*
 * Draws a solid tab whose top corners are rounded by a fixed 14dp radius and whose bottom corners
 * are square. A rounded rectangle fills the whole view, and then a plain rectangle in the same
 * paint covers its lower part.
 */
package com.galmera.cloud.merchants.ui.boss

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.td.framework.expand.dp2px

/**
 * 指示圆角矩形指示标签
 */
class BossMapIndicatorSelectView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mRadius = dp2px(context, 14).toFloat()
    /**
     * Both draw steps reuse this rectangle, so onDraw allocates nothing.
     */
    private val mRectF = RectF()

    private val mBgPaint by lazy {
        val mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.parseColor("#4967C0")
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        mTextPaint
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //背景绘制
        mRectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mBgPaint)

        //底部直角绘制
        mRectF.set(0f, mRadius, measuredWidth.toFloat(), measuredHeight.toFloat())
        // This rectangle starts at y = mRadius, so it paints over the two bottom rounded corners
        // and must be drawn after the rounded one.
        canvas.drawRect(mRectF, mBgPaint)
    }

}
