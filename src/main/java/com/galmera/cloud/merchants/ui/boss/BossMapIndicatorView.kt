/*
 * Draws a filled rectangle whose top corner radius grows as the view's alpha falls. setAlpha turns
 * each new alpha into changeRadius, and onDraw rounds the top corners by that amount. A second
 * rectangle then squares off the bottom corners.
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
 * 水滴效果
 */
class BossMapIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stays 0, which draws a plain rectangle, until setAlpha is first called.
     */
    private var changeRadius = 0f
    private val mRadius = dp2px(context, 14)
    private val mRectF = RectF()
    private val mBgPaint by lazy {
        val mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.parseColor("#121D3D")
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        mTextPaint
    }

    override fun setAlpha(alpha: Float) {
        var mAlpha = 1.1f - alpha
        if (mAlpha > 0.2f) {
            mAlpha = 0.2f
        } else if (mAlpha < 0.1f) {
            mAlpha = 0f
        }
        // With alpha 0.95 the value is 0.15, giving three quarters of mRadius. With alpha 0.5 it
        // is 0.6, clamped to 0.2, giving the full mRadius. With alpha 1.05 it is 0.05, which
        // becomes 0 and gives square corners.
        changeRadius = (mAlpha / 0.2f) * mRadius
        // The radius is updated before super.setAlpha, so the redraw that follows uses it.
        super.setAlpha(alpha)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //背景绘制
        mRectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        canvas.drawRoundRect(mRectF, changeRadius, changeRadius, mBgPaint)

        //底部直角绘制
        mRectF.set(0f, changeRadius, measuredWidth.toFloat(), measuredHeight.toFloat())
        canvas.drawRect(mRectF, mBgPaint)
    }

}
