/*
 * Draws a row or column of filled dots or dashes between the view's padding edges, using settings
 * read once from the DottedView XML attributes. onDraw moves a cursor from the start padding
 * toward the end padding, drawing one shape per step and then advancing by the shape's size plus
 * mSpace.
 */
package com.galmera.cloud.merchants.ui.line

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.galmera.cloud.merchants.ui.R

class DottedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //是否为圆点
    private var mIsCircle = true
    /**
     * Gap in pixels after each shape; the 5f default is taken as raw pixels.
     */
    private var mSpace = 0f
    /**
     * The default 0 equals LinearLayout.HORIZONTAL, so the view draws horizontally unless the
     * attribute is set; any other value draws vertically.
     */
    private var mOrientation: Int = 0

    //线段虚线的长度
    private var mDottedLineLength = 0f
    private lateinit var mPaint: Paint

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DottedView, defStyleAttr, 0).apply {
            mIsCircle = getBoolean(R.styleable.DottedView_dotted_is_circle, true)
            mSpace = getDimension(R.styleable.DottedView_dotted_space, 5f)
            val dottedColor: Int =
                getColor(R.styleable.DottedView_dotted_color, Color.parseColor("#ffeeeeee"))
            mOrientation = getInt(R.styleable.DottedView_dotted_orientation, 0)
            mDottedLineLength = getDimension(R.styleable.DottedView_dotted_length, 3f)
            // Recycling here is fine because every attribute value has already been copied out.
            recycle()
            //实心画笔，Style使用默认的FILL
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint.color = dottedColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        var start =
            if (mOrientation == LinearLayout.HORIZONTAL) paddingStart.toFloat() else paddingTop.toFloat()
        val end =
            if (mOrientation == LinearLayout.HORIZONTAL) width - paddingEnd.toFloat() else height - paddingBottom.toFloat()
        // A shape is drawn whenever its start is below end, so the last shape may run past the end
        // padding.
        while (start < end) {
            if (mOrientation == LinearLayout.HORIZONTAL) {
                if (mIsCircle) {
                    // The dot's diameter equals the view height: with height 10 and mSpace 5,
                    // circles start at 0, 15 and 30.
                    val radius = height / 2f
                    canvas.drawCircle(start + radius, height / 2f, radius, mPaint)
                    start += radius * 2 + mSpace
                } else {
                    canvas.drawRect(start, height.toFloat(), start + mDottedLineLength, 0f, mPaint)
                    // The cursor moves twice the dash length plus mSpace: with length 3 and space
                    // 5, dashes start at 0, 11 and 22.
                    start += mDottedLineLength * 2 + mSpace
                }
            } else {
                if (mIsCircle) {
                    val radius = width / 2f
                    canvas.drawCircle(width / 2f, start + radius, radius, mPaint)
                    start += radius * 2 + mSpace
                } else {
                    canvas.drawRect(0f, start, width.toFloat(), start + mDottedLineLength, mPaint)
                    start += mDottedLineLength * 2 + mSpace
                }
            }
        }
    }


}
