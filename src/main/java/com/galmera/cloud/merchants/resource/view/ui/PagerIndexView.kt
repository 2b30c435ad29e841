/*
 * Draws a page indicator in one of two modes: a right-aligned row of dot drawables, or an
 * "index/total" label over a rounded background. selectPosition, size and useText are the shared
 * state, and any assignment to them schedules a redraw. bindToViewPager keeps the first two in
 * step with a ViewPager. measureText serves both onMeasure and onDraw, and it leaves textPaint at
 * the default size when it returns.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.resource.R

import kotlin.math.max
import kotlin.properties.Delegates

/**
 * @desc  : 设置当前显示的位置
 */
class PagerIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * In text mode, the selected index is drawn at 18sp and the "/total" part at 12sp.
     */
    private val selectTextSize = DensityUtils.sp2px(context, 18f).toFloat()
    private val defaultTextSize = DensityUtils.sp2px(context, 12f).toFloat()
    /**
     * Every assignment posts an invalidate, even when the value does not change. The default of -1
     * highlights no dot in dot mode and shows "0" in text mode.
     */
    var selectPosition by Delegates.observable(-1) { _, _, _ -> postInvalidate() }
    var size by Delegates.observable(0) { _, _, _ -> postInvalidate() }
    var useText by Delegates.observable(false) { _, _, _ -> postInvalidate() }
    private lateinit var selectDrawable: Drawable
    private lateinit var idleDrawable: Drawable
    private var drawWidth = 0
    private var drawHeight = 0
    private var drawPadding = 0
    private lateinit var textPaint: TextPaint
    private lateinit var bgPaint: Paint
    private lateinit var textBgDrawable: Drawable

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PagerIndexView)
        val attrUseText = array.getBoolean(R.styleable.PagerIndexView_useText, false)
        // drawPadding below reads useText only once, here, so changing useText later does not
        // change the padding.
        if (attrUseText != useText) {
            useText = attrUseText
        }
        array.recycle()

        // Construction throws if either dot drawable cannot be loaded.
        selectDrawable = ContextCompat.getDrawable(context, R.mipmap.resource_icon_dot)
            ?: throw NullPointerException()
        idleDrawable = ContextCompat.getDrawable(context, R.mipmap.resource_icon_dot_unchecked)
            ?: throw NullPointerException()

        // Both drawables get the larger of the two sizes, so each slot is the same size. For
        // example, 20x20 and 16x16 drawables both get 20x20 bounds.
        drawWidth = max(selectDrawable.intrinsicWidth, idleDrawable.intrinsicWidth)
        drawHeight = max(selectDrawable.intrinsicHeight, idleDrawable.intrinsicHeight)
        selectDrawable.setBounds(0, 0, drawWidth, drawHeight)
        idleDrawable.setBounds(0, 0, drawWidth, drawHeight)
        // In text mode this is the padding around the label; in dot mode it is the gap between
        // dots.
        drawPadding = DensityUtils.dp2px(context, if(useText) 15f else 5f)

        textPaint = initPaint().apply {
            color = Color.WHITE
            textSize = defaultTextSize
        }

        bgPaint = initPaint().apply {
            color = Color.parseColor("#463F3B")
        }

        textBgDrawable = ContextCompat.getDrawable(context, R.drawable.resource_bg_solid_gradual_black_round_13dp)
            ?: throw NullPointerException()
    }

    /**
     * In text mode the height is drawPadding, plus the tallest glyph height of "100" at 18sp and
     * "/100" at 12sp, plus vertical padding. The width comes from the spec. Dot mode uses the
     * default View measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (useText) {
            val maxSize = "100"
            val currentSize = "/100"
            val pair = measureText(maxSize, currentSize)
            val result = drawPadding + pair.second + paddingTop + paddingBottom
            setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), result)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun initPaint(): TextPaint {
        return TextPaint().apply {
            isDither = true
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.FILL
            strokeWidth = 1f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // save and restore undo the translations that the dot loop applies.
        canvas.save()
        if (useText) {
            if (size > 0) {
                // drawLeft leaves drawPadding on both sides of the text. For example, with
                // measuredWidth 300, a text width of 40, drawPadding 45 and paddingRight 0,
                // drawLeft is 170, and the background spans 170 to 300.
                val pair = measureText((selectPosition + 1).toString(), "/$size")
                val drawLeft = measuredWidth - pair.first - drawPadding * 2 - paddingRight
                textBgDrawable.setBounds(
                    drawLeft,
                    paddingTop,
                    measuredWidth - paddingRight,
                    measuredHeight - paddingBottom
                )
                textBgDrawable.draw(canvas)
                textPaint.textSize = selectTextSize
                val mPosition = (selectPosition + 1).toString()
                val selectTextWidth = textPaint.measureText(mPosition)
                // The baseline is the vertical centre plus half the text height, so the glyphs sit
                // centred. For example, a height of 60 and a text height of 20 give a baseline of
                // 40.
                val baseLine = measuredHeight * 1.0 / 2 + pair.second * 1.0 / 2

                canvas.drawText(
                    mPosition,
                    drawLeft  - 10 + drawPadding.toFloat(),
                    baseLine.toFloat(),
                    textPaint
                )

                // The "/total" part starts right where the index text, measured at 18sp, ends.
                textPaint.textSize = defaultTextSize
                canvas.drawText(
                    "/$size",
                    drawLeft  - 10 + drawPadding + selectTextWidth,
                    baseLine.toFloat(),
                    textPaint
                )
            }

        } else {
            // This is the row width: size dots plus the gaps between them. For example, a dot
            // width of 20, a gap of 10 and size 3 give 80. The translation places the row's right
            // edge at paddingRight.
            var widthX = (drawWidth + drawPadding) * size - drawPadding
            canvas.translate((measuredWidth - widthX - paddingRight).toFloat(), 0f)
            for (position in 0 until size) {
                // Dots are drawn at y = 0 from their bounds, and each pass moves one dot width
                // plus one gap to the right.
                if (position == selectPosition) {
                    selectDrawable.draw(canvas)
                } else {
                    idleDrawable.draw(canvas)
                }
                canvas.translate((drawWidth + drawPadding).toFloat(), 0f)
            }
        }
        canvas.restore()
    }

    /**
     * Width is the sum of the two strings' tight glyph bounds, and height is the larger of the two
     * bounds.
     */
    private fun measureText(index: String, count: String): Pair<Int, Int> {
        val rect = Rect()
        textPaint.textSize = selectTextSize
        textPaint.getTextBounds(index, 0, index.length, rect)
        var width = rect.width()
        var height = rect.height()

        textPaint.textSize = defaultTextSize
        textPaint.getTextBounds(count, 0, count.length, rect)
        width += rect.width()
        height = max(height, rect.height())
        return width to height
    }

    fun bindToViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectPosition = position
                // The adapter count is read again on each selection, so the total follows adapter
                // changes only when the page changes.
                size = viewPager.adapter?.count ?: 0
            }

        })
        // The current state is synced right away, because the listener fires only on later page
        // selections.
        selectPosition = viewPager.currentItem
        size = viewPager.adapter?.count ?: 0
    }

}
