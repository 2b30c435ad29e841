/*
 * Reserves a band of space pixels above each item and fills that band across the list's padded
 * width whenever the colour is not transparent.
 */
package com.galmera.cloud.ui.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of space px above each item, painted in color; firstTop false leaves the first item
 * without one.
 */
open class TopDecoration @JvmOverloads constructor(
    private val space: Int,
    color: Int = Color.TRANSPARENT,
    private val firstTop: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, reports -1 and so still gets
        // the gap.
        outRect.top = if (position == 0 && !firstTop) 0 else space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are painted. Each band runs from space pixels above the child's
        // top down to its top, which is the area getItemOffsets left empty.
        if (paint.color == Color.TRANSPARENT) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == 0 && !firstTop) continue
            c.drawRect(parent.paddingLeft.toFloat(), (child.top - space).toFloat(),
                (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
        }
    }
}
