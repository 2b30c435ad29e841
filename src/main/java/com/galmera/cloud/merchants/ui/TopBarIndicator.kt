/*
 * Draws a horizontal step indicator: one dot per label, neighbouring dots joined by fixed-length
 * lines, each label centred on its dot and the selected label tinted blue. setDefaultData loads
 * the labels and selects the first. initArea, rerun on measure and on size change, computes the
 * first dot and the text baseline. onDraw lays out every step from those values and records a tap
 * rectangle for each label. onTouchEvent matches taps against those rectangles and reports the
 * index to OnSelectedListener. The selection changes only through updateSelectPosition, so the
 * host must call it after a tap.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Pair
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import com.scwang.smartrefresh.layout.util.SmartUtil

class TopBarIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val data = mutableListOf<String>()
    /**
     * Runs parallel to data and is true only at the selected index.
     */
    private val dataSate = mutableListOf<Boolean>()

    private lateinit var textPaint: Paint
    private lateinit var linePaint: Paint
    /**
     * Keyed by step index and filled during drawing, so taps match only after the first draw.
     */
    private var clickAbleRectFList = SparseArray<RectF>()


    private var startContentX = -1F
    private var startContentY = -1F
    private var startCircleX = -1F
    private var startCircleY = -1F

    /**
     * Horizontal distance between neighbouring dots, also the length of each line.
     */
    private val defaultMiddleLineWidth = SmartUtil.dp2px(100 + 11.5F)
    private val defaultCircleRadius = SmartUtil.dp2px(2F)
    private val defaultTextLineSpace = SmartUtil.dp2px(15F)
    private val defaultTextSize = SmartUtil.dp2px(13F)

    private val defaultSelectedColor = Color.parseColor("#0081FF")
    private val defaultNotSelectedColor = Color.parseColor("#474F66")

    init {
        init(context)
    }

    private fun init(context: Context) {
        textPaint = initPaint()
        linePaint = initPaint()
        linePaint.color = defaultSelectedColor
        textPaint.textSize = defaultTextSize.toFloat()
    }


    private fun initPaint(): Paint {
        return Paint().apply {
            isDither = true
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.FILL
            strokeWidth = 1F
        }
    }

    /**
     * Replaces all labels, selects index 0, drops old tap areas and recomputes the layout from the
     * current measured size. That size is 0 before the first measure, and onMeasure recomputes it
     * later.
     */
    fun setDefaultData(data: List<String>) {

        this.data.clear()
        dataSate.clear()
        data.forEachIndexed { index, s ->
            this.data.add(s)
            dataSate.add(index == 0)
        }
        clickAbleRectFList.clear()
        initArea()
        postInvalidate()
    }

    /**
     * update current index value
     */
    fun updateData(position: Int, value: String) {
        // On a non-empty list, a position out of range throws from the list itself.
        if (data.isEmpty()) {
            throw NullPointerException("null data list!!")
        }
        data[position] = value
        postInvalidate()
    }

    /**
     * update current indicator line position
     */
    fun updateSelectPosition(position: Int) {
        // Rebuilds the flags so that exactly one index is true.
        if (position >= dataSate.size) {
            throw IndexOutOfBoundsException("position must more than data size !!")
        }
        dataSate.clear()
        data.forEachIndexed { index, s ->
            dataSate.add(index == position)
        }
        postInvalidate()
    }

    interface OnSelectedListener {
        fun onSelected(position: Int)
    }

    //点击监听
    private var listener: OnSelectedListener? = null


    fun setSelectedListener(listener: OnSelectedListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        initArea()
    }

    /**
     * The row is centred horizontally using the width of a two-character sample rather than each
     * label, so content width is (n - 1) line widths plus one sample width. For example, an
     * available width of 1000, a sample width of 40, 3 labels and a 300 px step give a width of
     * 640, putting the first dot at paddingLeft + 180 + 20. Vertically it centres a block made of
     * the text height, the line space and the dot diameter, then sets the text baseline below the
     * dot.
     */
    private fun initArea() {
        val availableHeight = measuredHeight - paddingTop - paddingBottom
        val availableWidth = measuredWidth - paddingLeft - paddingRight


        if (data.isNotEmpty()) {
            measureText("中国").let {
                val contentWidth = (data.size - 1) * defaultMiddleLineWidth + it.first

                startCircleX = paddingLeft + (availableWidth - contentWidth) / 2F + it.first / 2F

                startCircleY =
                    paddingTop + (availableHeight - (it.second + defaultTextLineSpace + defaultCircleRadius * 2)) / 2F
                startContentY =
                    startCircleY + defaultCircleRadius + defaultTextLineSpace + it.second / 2F
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initArea()
    }

    /**
     * Uses glyph bounds, not advance width, so the size returned is the tight ink box of the text.
     */
    private fun measureText(str: String): Pair<Float, Float> {

        val rect = Rect()
        textPaint.getTextBounds(str, 0, str.length, rect)
        return Pair(rect.width().toFloat(), rect.height().toFloat())
    }

    private var clickTarget = false
    private var clickTargetPosition = -1

    override fun onDraw(canvas: Canvas?) {
        if (data.isEmpty() || canvas == null) {
            super.onDraw(canvas)
        } else {
            drawIndicator(canvas)
        }
    }

    /**
     * 进行指示器的绘制
     */
    private fun drawIndicator(canvas: Canvas) {
        val innerCircleSize = data.size
        // Dot po sits at startCircleX + po * (line width + radius). Each line starts at a dot and
        // runs one line width to the right, and the last dot gets no line.
        repeat(innerCircleSize) { po ->

            /**
             * draw circle
             */
            canvas.drawCircle(
                startCircleX + defaultMiddleLineWidth * po + defaultCircleRadius * po,
                startCircleY,
                defaultCircleRadius.toFloat(),
                linePaint
            )
            /**
             * draw line
             */
            if (po < data.size - 1) {
                canvas.drawLine(
                    startCircleX + po * defaultMiddleLineWidth + defaultCircleRadius * po,
                    startCircleY,
                    startCircleX +
                            po * defaultMiddleLineWidth + defaultCircleRadius * po + defaultMiddleLineWidth,
                    startCircleY, linePaint
                )
            }

            /**
             * draw text
             */
            val content = data[po]
            // Each label is centred on its dot's x. Its tap area spans the label's width and the
            // full view height.
            measureText(content).let { pair ->
                startContentX =
                    (startCircleX + defaultMiddleLineWidth * po + defaultCircleRadius * po) - pair.first / 2F
                textPaint.color = if (dataSate[po]) defaultSelectedColor else defaultNotSelectedColor
                canvas.drawText(
                    content, startContentX, startContentY, textPaint
                )
                val area = RectF(
                    startContentX,
                    0F,
                    (startContentX + pair.first).toFloat(),
                    measuredHeight.toFloat()
                )
                clickAbleRectFList.put(po, area)
            }

        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // The hit test runs in key order, and the first rectangle that contains the point
            // wins.
            MotionEvent.ACTION_DOWN -> {
                // a new gesture starts without a target until a text area is hit
                clickTarget = false
                val listSize = clickAbleRectFList.size()
                for (it in 0 until listSize) {
                    if (clickAbleRectFList[it].contains(event.x, event.y)) {
                        clickTarget = true
                        clickTargetPosition = it
                        break
                    }
                }
            }
            // The index comes from the down event; the point where the finger lifts is not checked
            // again.
            MotionEvent.ACTION_UP -> {
                if (clickTarget) {
                    listener?.onSelected(clickTargetPosition)
                }
            }
        }
        // While a label is hit, the parent is asked not to intercept, and returning true keeps the
        // rest of the gesture in this view. Otherwise the default View handling applies.
        parent.requestDisallowInterceptTouchEvent(clickTarget)
        return if (!clickTarget) {
            super.onTouchEvent(event)
        } else true
    }

}
