/*
 * Draws a vertical column of index strings, A to Z by default, each centred horizontally, and
 * reports which string a touch is over. getMRegionHeight caches the column height, getTopPosition
 * places the column at top, centre or bottom, and onDraw and onTouchEvent both offset by that top
 * so hit-testing matches the drawing.
 */
package com.galmera.cloud.vertical_directory

import android.annotation.SuppressLint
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
import com.galmera.cloud.candy.ui.R
import kotlin.math.abs

/**
 * 垂直目录
 */
class VerticalDirectoryView : View {

    private var mRegionHeight = 0F

    private var mInterval = 0F

    /**
     * Inputs the cached mRegionHeight was last computed from; getMRegionHeight recomputes only
     * when one of these differs.
     */
    private var mathCount = 0

    private var mathHeight = 0F

    private var mathInterval = 0F

    private var mTextHeight = 0F

    /**
     * A null list draws nothing and no touch selects anything; setting a new list redraws, and a
     * size change refreshes the cached height.
     */
    var dataList: List<String>? = arrayListOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    )
        set(value) {
            field = value
            postInvalidate()
        }

    private val mPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    @LayoutPattern
    private var mLayoutPattern = LAYOUT_PATTERN_CENTRE

    private var selectedText: String? = null

    private var onSelectedTextChangeListener: ((text: String, MotionEvent) -> Unit)? = null

    companion object {
        /* Constant */

        /**
         * Pattern
         */
        const val LAYOUT_PATTERN_TOP = 0x1 shl 0

        const val LAYOUT_PATTERN_CENTRE = 0x1 shl 1

        const val LAYOUT_PATTERN_BOTTOM = 3
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        LAYOUT_PATTERN_TOP,
        LAYOUT_PATTERN_CENTRE,
        LAYOUT_PATTERN_BOTTOM
    )
    annotation class LayoutPattern;

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Defaults are interval 0, centre layout, black and 14 px; setIndexSize must run here
        // since it alone sets mTextHeight.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.VerticalDirectoryView
        )
        mInterval = typedArray.getDimension(
            R.styleable.VerticalDirectoryView_Interval,
            this.mInterval
        )
        mLayoutPattern = typedArray.getInt(
            R.styleable.VerticalDirectoryView_LayoutPattern,
            mLayoutPattern
        )
        this.setIndexColor(
            typedArray.getColor(
                R.styleable.VerticalDirectoryView_IndexColor,
                Color.BLACK
            )
        )
        this.setIndexSize(
            typedArray.getDimension(
                R.styleable.VerticalDirectoryView_IndexSize, 14F
            )
        )
        typedArray.recycle()
    }

    private fun getMRegionHeight(): Float {
        // Example: 26 items, text height 20 and interval 4 give (20 + 4) * 26 - 4 = 620, with no
        // gap after the last item; an empty or null list gives -mInterval.
        if (mathCount != dataList?.size ?: 0 ||
            mathHeight != mTextHeight ||
            mathInterval != mInterval
        ) {
            mathCount = dataList?.size ?: 0
            mathHeight = mTextHeight
            mathInterval = mInterval
            val floatSize = dataList?.size ?: 0
            mRegionHeight = (mTextHeight + mInterval) * floatSize - mInterval
        }
        return mRegionHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.let {
            it.save()
            it.translate(0F, getTopPosition())
            val metrics = mPaint.fontMetrics
            dataList?.forEach { str ->
                val textWidth = mPaint.measureText(str)
                it.drawText(
                    str,
                    (width - textWidth) * 0.5F,
                    abs(metrics.ascent),
                    mPaint
                )
                // Advances one slot per item; restore() undoes these shifts and the first
                // translate.
                canvas.translate(0F, mTextHeight + mInterval)
            }
            it.restore()
        }
    }

    private fun getTopPosition(): Float {
        // Example: height 700 and region 620 leave top 40; LAYOUT_PATTERN_TOP and any unknown
        // value fall to 0.
        return when (mLayoutPattern) {
            LAYOUT_PATTERN_CENTRE -> (height - getMRegionHeight()) * 0.5F
            LAYOUT_PATTERN_BOTTOM -> height - getMRegionHeight()
            else -> 0F
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On lift, the last selection is reported again with the UP event and cleared, so the next
        // gesture reports its first item anew.
        if (event.action == MotionEvent.ACTION_UP) {
            selectedText?.let {
                onSelectedTextChangeListener?.invoke(it, event)
                selectedText = null
            }
            return true
        }
        val y = event.y
        val top = getTopPosition()
        // Strict bounds: touches exactly on the edges or outside fall through to super.
        if (y > top && y < top + getMRegionHeight()) {
            var py = y - top
            val numTextHeight = mTextHeight + mInterval
            // Each slot covers an item plus the gap below it. Example: top 40, slot 24 and y 100
            // give py 60, then 36, then 12, selecting the third item.
            dataList?.forEach {
                if (py < numTextHeight) {
                    // During a drag the listener fires only on entering a different item.
                    if (selectedText != it) {
                        onSelectedTextChangeListener?.invoke(it, event)
                        selectedText = it
                    }
                    return true
                } else {
                    py -= numTextHeight
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setIndexColor(@ColorInt color: Int) {
        mPaint.color = color
        postInvalidate()
    }

    fun setIndexSize(size: Float) {
        mPaint.textSize = size
        val metrics = mPaint.fontMetrics
        // Slot height without the gap; for example ascent -13, leading 0 and descent 4 give 17.
        mTextHeight = (abs(metrics.ascent + metrics.leading) + metrics.descent)
        postInvalidate()
    }

    fun setLayoutPattern(
        @LayoutPattern
        layoutPattern: Int
    ) {
        mLayoutPattern = layoutPattern
        postInvalidate()
    }

    fun setOnSelectedTextChangeListener(onSelectedTextChangeListener: ((text: String, MotionEvent) -> Unit)?) {
        this.onSelectedTextChangeListener = onSelectedTextChangeListener
    }
}
