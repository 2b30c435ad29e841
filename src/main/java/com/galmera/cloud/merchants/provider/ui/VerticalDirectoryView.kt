/*
 * Draws a vertical strip of index strings, A to Z by default, and reports which entry a finger is
 * over. Each entry takes one row of mTextHeight plus mInterval. getMRegionHeight caches the
 * strip's height, and getTopPosition places the strip at the top, center or bottom. onDraw and
 * onTouchEvent both apply the same offset, so touch rows match drawn rows. The listener fires once
 * for each newly entered entry, and once more on ACTION_UP with the last entry.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import com.galmera.cloud.merchants.provider.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class VerticalDirectoryView : View {
    /**
     * Assigning a list redraws; a null list draws nothing and makes every touch fall outside.
     */
    var dataList: List<String>? = arrayListOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",)
        set(value) {
            field = value
            postInvalidate()
        }
    // 索引间距
    private var mInterval = 0f
    // Paint
    private var mPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    // Region Height
    private var mRegionHeight = 0f
    /**
     * These three cache the inputs of the last region-height computation; a change in any of them
     * triggers a recompute.
     */
    private var mTextHeight = 0f
    private var mathCount = 0
    private var mathHeight = 0f
    private var mathInterval = 0f
    /**
     * The entry last reported to the listener, or null once the finger has lifted.
     */
    private var selectedText: String? = null
    // Layout Pattern
    private var mLayoutPattern = LAYOUT_PATTERN_CENTRE
    private var onSelectedTextChangeListener: ((String, MotionEvent) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalDirectoryView)
        mInterval = array.getDimension(R.styleable.VerticalDirectoryView_Interval, mInterval)
        mLayoutPattern = array.getInt(R.styleable.VerticalDirectoryView_LayoutPattern, mLayoutPattern)
        val indexColor = array.getColor(R.styleable.VerticalDirectoryView_IndexColor, Color.BLACK)
        // The fallback is 14 raw pixels, not scaled by density. setIndexSize then derives
        // mTextHeight from it.
        val indexSize = array.getDimension(R.styleable.VerticalDirectoryView_IndexSize, 14.toFloat())
        array.recycle()
        setIndexColor(indexColor)
        setIndexSize(indexSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.run {
            save()
            // Moves the origin to the strip's top edge, so each row can be drawn at local y 0.
            translate(0f, getTopPosition())
            // y轴平移量
            val fmi = mPaint.fontMetrics
            dataList?.run {
                for (item in this) {
                    // x = (该view的宽度 - 文字的宽度) * 0.5
                    val x = (this@VerticalDirectoryView.width - mPaint.measureText(item)) * 0.5f
                    // The baseline sits at |ascent|, so the glyph tops align with the row's top.
                    drawText(item, x, Math.abs(fmi.ascent), mPaint)
                    // Advances by one row pitch, the same pitch that onTouchEvent uses to find
                    // rows.
                    translate(0f, mTextHeight + mInterval)
                }
            }
            restore()
        }
    }

    private fun getTopPosition(): Float {
        // A pattern outside the three constants also yields 0, the same as top alignment.
        var top = 0f
        when (mLayoutPattern) {
            LAYOUT_PATTERN_TOP -> top = 0f
            // For example, height 500 and region 400 give top 50; bottom alignment would give 100.
            LAYOUT_PATTERN_CENTRE -> top = (height - getMRegionHeight()) * .5f
            LAYOUT_PATTERN_BOTTOM -> top = height - getMRegionHeight()
        }
        return top
    }

    private fun getMRegionHeight(): Float {
        val count = dataList?.size?: 0
        if (count != mathCount || mathHeight != mTextHeight || mathInterval != mInterval) {
            // 数量
            mathCount = dataList?.size ?: 0
            mathHeight = mTextHeight
            mathInterval = mInterval
            // N rows minus the trailing gap. For example, 26 entries with text 20 and interval 4
            // give 24 * 26 - 4 = 620.
            mRegionHeight = (mTextHeight + mInterval) * count - mInterval
        }
        return mRegionHeight
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // A finger lift reports the final entry once and clears it. The event is consumed
                // even when nothing was selected.
                if (selectedText != null) {
                    onSelectedTextChangeListener?.invoke(selectedText!!, event)
                    selectedText = null
                }
                return true
            }
            else -> {
                // Y轴
                var py = event.y
                // Computed once per event and reused for both the bounds check and the subtraction
                // below.
                val topDistance = getTopPosition()
                // 超出 index 区域
                if (py <= topDistance || py >= getMRegionHeight() + topDistance) {
                    // A touch on the edge or outside the strip goes to default View handling and
                    // leaves selectedText as it is. If an ACTION_DOWN lands here on a
                    // non-clickable view, the rest of that gesture is not delivered.
                    return super.onTouchEvent(event)
                }
                py -= topDistance
                // Walks down one pitch per entry. For example, with pitch 24 and a local py of 50,
                // two subtractions leave 2, which selects the third entry.
                val hi = mTextHeight + mInterval
                dataList?.run {
                    for (item in this) {
                        if (py < hi) {
                            // Repeated move events within the same row do not call the listener
                            // again.
                            if (selectedText != item) {
                                onSelectedTextChangeListener?.invoke(item, event)
                                selectedText = item
                            }
                            return true
                        }
                        py -= hi
                    }
                }
            }
        }
        // Reached when the list is null or the local y passes every row.
        return super.onTouchEvent(event)
    }

    /**
     * 设置索引名称的颜色
     *
     */
    private fun setIndexColor(@ColorInt color: Int) {
        mPaint.color = color
        postInvalidate()
    }

    /**
     * 设置索引名称的文字大小(单位：px)
     */
    private fun setIndexSize(size: Float) {
        mPaint.textSize = size
        val fmi = mPaint.fontMetrics
        // Ascent is negative, so its absolute value is taken. For example, ascent -15, leading 0
        // and descent 4 give 19.
        mTextHeight = Math.abs(fmi.ascent + fmi.leading) + fmi.descent
        postInvalidate()
    }

    /**
     * 设置布局模式
     * @param layoutPattern Pattern
     */
    fun setLayoutPattern(@LayoutPattern layoutPattern: Int) {
        // The value is not checked; anything other than the three constants draws from the top.
        mLayoutPattern = layoutPattern
        postInvalidate()
    }

    /**
     * 选中索引变化及手指抬起时的回调
     * @param onSelectedTextChangeListener Listener
     */
    fun setOnSelectedTextChangeListener(onSelectedTextChangeListener: ((String, MotionEvent) -> Unit)?) {
        // Passing null stops all callbacks, but selection tracking continues.
        this.onSelectedTextChangeListener = onSelectedTextChangeListener
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LAYOUT_PATTERN_TOP, LAYOUT_PATTERN_CENTRE, LAYOUT_PATTERN_BOTTOM)
    annotation class LayoutPattern
    /**
     * The values are 1, 2 and 3; for bottom, (1 shl 1) or 1 evaluates left to right to 3.
     */
    companion object {
        // 顶部对齐
        const val LAYOUT_PATTERN_TOP = 1
        // 居中对齐
        const val LAYOUT_PATTERN_CENTRE = 1 shl 1
        // 底部对齐
        const val LAYOUT_PATTERN_BOTTOM = 1 shl 1 or 1
    }
}
