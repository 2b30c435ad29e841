/*
 * Each animation frame stores the animated value in fraction and invalidates, and onDraw then
 * draws ticks up to width times fraction. So the visible length of the tick row follows the
 * animation from 0 to 1 over 400 ms.
 */
package com.galmera.cloud.merchants.ui.boss

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Scale (calibration ticks) under the leader dashboard's menu: [startAnimation] draws the ticks in from
 * left to right, [clear] removes them.
 */
class CalibrationAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#663D7EFF")
        // One density unit gives a 1 dp line on any screen.
        strokeWidth = context.resources.displayMetrics.density
    }
    private var animator: ValueAnimator? = null

    /** Share of the ticks drawn, 0..1. */
    var fraction = 0f
        private set

    fun startAnimation() {
        // Cancelling first keeps an earlier run from writing fraction alongside the new one.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun clear() {
        animator?.cancel()
        fraction = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: at density 2 the step is 16 px. With width 320 and fraction 0.5, ticks are
        // drawn at x = 0, 16 and so on up to 160, eleven in all. Ticks 0, 5 and 10 are full height
        // and the rest are half height.
        val step = 8 * resources.displayMetrics.density
        var x = 0f
        var i = 0
        while (x <= width * fraction) {
            val h = if (i % 5 == 0) height.toFloat() else height / 2f
            canvas.drawLine(x, height - h, x, height.toFloat(), paint)
            x += step
            i++
        }
    }
}
