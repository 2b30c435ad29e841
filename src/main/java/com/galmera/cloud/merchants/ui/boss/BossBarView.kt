package com.galmera.cloud.merchants.ui.boss

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Bottom bar of the leader dashboard: [showUplift] raises a bump under the menu icon that was opened,
 * [reset] flattens it again.
 */
class BossBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /** Centre x (in this view) of the raised bump, or -1 when flat. */
    var upliftX = -1f
        private set

    fun showUplift(anchor: View) {
        val anchorLoc = IntArray(2)
        val selfLoc = IntArray(2)
        anchor.getLocationInWindow(anchorLoc)
        getLocationInWindow(selfLoc)
        upliftX = anchorLoc[0] - selfLoc[0] + anchor.width / 2f
        invalidate()
    }

    fun reset() {
        upliftX = -1f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = height / 3f
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
        if (upliftX >= 0) canvas.drawCircle(upliftX, top, top, paint)
    }
}
