/*
 * Adds an L-shaped marker at each corner of the mask rectangle, drawn on top of what the parent
 * MaskView draws. One Path holding both arms of the L is built at the origin and reused. onDraw
 * moves the canvas to each corner and rotates it so the arms point into the rectangle. The colour
 * passed to setMaskLineColor goes to the marker paint, and the parent receives transparent
 * instead.
 */
package com.quadero.module_card_ocr.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.td.framework.expand.dp2px

import me.pqpo.smartcameralib.MaskView

class CornerMarkerMaskView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MaskView(context, attrs, defStyleAttr) {

    /**
     * 四个角的标记画笔
     */
    private val mMaskPaint: Paint =
            Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 标记的路径
     */
    private val mCornerMarkerPath: Path = Path()
    /**
     * 标记的宽度
     */
    private var mCornerMarkerWidth: Float = dp2px(3).toFloat()
    /**
     * 标记的高度
     */
    private var mCornerMarkerHeight: Float = dp2px(24).toFloat()

    init {
        generateCornerMarker()
    }

    /**
     * 重写父类方法，在 Paint 容器里添加遮罩线颜色，替换默认的遮罩线画笔
     */
    override fun setMaskLineColor(maskLineColor: Int) {
        mMaskPaint.color = maskLineColor
        super.setMaskLineColor(Color.TRANSPARENT)
    }

    /**
     * @param width 设置自定义角标的宽度
     * @param height 设置自定义角标的高度
     */
    fun setCornerMarkerSize(width: Float, height: Float) {
        // Rebuilds the path only when a size actually changes, then schedules a redraw on the next
        // animation frame.
        if (mCornerMarkerWidth != width || mCornerMarkerHeight != height) {
            mCornerMarkerWidth = width
            mCornerMarkerHeight = height
            generateCornerMarker()
            postInvalidateOnAnimation()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maskBounds = getMaskRect()

        // At 0° the arms run right and down. A rotation of 90° turns them down and left at the top
        // right, -90° turns them up and right at the bottom left, and 180° turns them left and up.
        onDrawPath(canvas, maskBounds.left, maskBounds.top, 0f)
        onDrawPath(canvas, maskBounds.right, maskBounds.top, 90f)
        onDrawPath(canvas, maskBounds.left, maskBounds.bottom, -90f)
        onDrawPath(canvas, maskBounds.right, maskBounds.bottom, 180f)
    }

    /**
     * 在画布上画出路径的形状
     */
    private fun onDrawPath(canvas: Canvas, left: Float, top: Float, rotate: Float) {
        // restore undoes the translate and rotate, so each corner starts from the untransformed
        // canvas.
        canvas.save()
        canvas.translate(left, top)
        if (rotate != 0f) {
            canvas.rotate(rotate)
        }
        canvas.drawPath(mCornerMarkerPath, mMaskPaint)
        canvas.restore()
    }

    /**
     * 生成角标的形状
     */
    private fun generateCornerMarker() {
        mCornerMarkerPath.reset()
        val width = mCornerMarkerWidth
        val height = mCornerMarkerHeight

        // Two overlapping rectangles from the origin form the L. With the defaults, a 3 by 24
        // vertical arm and a 24 by 3 horizontal arm.
        var rect = RectF(0f, 0f, width, height)
        mCornerMarkerPath.addRect(rect, Path.Direction.CW)

        rect = RectF(0f, 0f, height, width)
        mCornerMarkerPath.addRect(rect, Path.Direction.CW)
    }

}
