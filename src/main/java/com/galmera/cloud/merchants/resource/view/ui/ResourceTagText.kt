/*
 * Draws a TextView whose text is framed by a rounded outline and tinted by a translucent rounded
 * fill, both in the current text color. XML attributes read once in init switch the outline and
 * fill on or off and set the fill alpha and corner radius. onSizeChanged keeps mRect matching the
 * view bounds, and onDraw reuses one Paint for both passes, changing its alpha and style each
 * time.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.resource.R

class ResourceTagText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Shared by the fill and the outline; its color follows setTextColor(Int), and each pass in
     * onDraw sets its alpha again.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mRect = RectF()

    // 显示边缘
    private var showFrame = true

    // 显示背景阴影
    private var showBackground = true

    // 背景阴影透明度
    private var backgroundAlpha = 25

    // 角圆半径
    private var angleRadius = dp2px(4).toFloat()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ResourceTagText)
        showFrame = array.getBoolean(R.styleable.ResourceTagText_showFrame, showFrame)
        showBackground = array.getBoolean(R.styleable.ResourceTagText_showBackground, showBackground)
        backgroundAlpha = array.getInteger(R.styleable.ResourceTagText_backgroundAlpha, backgroundAlpha)
        angleRadius = array.getDimension(R.styleable.ResourceTagText_angleRadius, angleRadius)
        array.recycle()

        val textColors = getTextColors()
        // Routes the default color through the override so mPaint starts with the text color; a
        // color state list is reduced to its default color here.
        setTextColor(textColors.defaultColor)
        mPaint.apply {
            strokeJoin = Paint.Join.ROUND
            strokeWidth = 1f
        }
    }

    override fun setTextColor(color: Int) {
        mPaint.color = color
        super.setTextColor(color)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showBackground) {
            // 填充背景
            mPaint.apply {
                // Alpha runs from 0 to 255, so the default 25 gives about 10% opacity; because
                // this pass runs after super.onDraw, the fill lies over the text.
                alpha = backgroundAlpha
                style = Paint.Style.FILL
            }
            canvas.drawRoundRect(mRect, angleRadius, angleRadius, mPaint)
        }

        if (showFrame) {
            // 边框向内缩进半个线宽
            mPaint.apply {
                // Brings back full opacity, which the fill pass lowered.
                alpha = 255
                style = Paint.Style.STROKE
            }
            // The four-float drawRoundRect overload exists only from API 21, so older devices draw
            // on the full rect, and half of the 1px line falls outside the bounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val left = mRect.left + 0.5f
                val top = mRect.top + 0.5f
                val right = mRect.right - 0.5f
                val bottom = mRect.bottom - 0.5f
                canvas.drawRoundRect(left, top, right, bottom, angleRadius, angleRadius, mPaint)
            } else {
                canvas.drawRoundRect(mRect, angleRadius, angleRadius, mPaint)
            }
        }
    }
}
