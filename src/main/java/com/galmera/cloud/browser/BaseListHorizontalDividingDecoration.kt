/*
 * Draws a horizontal line along the top edge of every visible item except adapter position 0, and
 * reserves mDecorationPx pixels above those same items. The three-argument onDraw computes the
 * line's horizontal extent from the padding values, then passes each child index to the protected
 * overload, which subclasses can override to draw one line differently.
 */
package com.galmera.cloud.browser

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseListHorizontalDividingDecoration
@JvmOverloads constructor(color: Int = Color.parseColor("#D5D8E0"),
                          protected val mDecorationPx: Float = 1F,
                          protected val paddingStart: Int = 0,
                          protected val paddingEnd: Int = 0) : RecyclerView.ItemDecoration() {

    // One paint serves every line; its stroke width equals mDecorationPx.
    protected val mDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mDividerPaint.color = color
        mDividerPaint.strokeWidth = mDecorationPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val startX = paddingStart
        // Example: a 1080px-wide parent with paddingEnd 32 ends each line at x=1048.
        val endX = parent.width - paddingEnd
        for (i in 0 until parent.childCount) {
            onDraw(c, parent, startX, endX, i)
        }
    }

    protected open fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, i: Int) {
        val childAt = parent.getChildAt(i)
        // The child at adapter position 0 gets no line above it.
        if (parent.getChildViewHolder(childAt).adapterPosition == 0) return
        // The stroke is centred on the child's top edge, so half of it falls in the reserved gap
        // and half under the child, which is drawn over onDraw output.
        c.drawLine(left.toFloat(), childAt.top.toFloat(), right.toFloat(), childAt.top.toFloat(), mDividerPaint)
    }

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder.adapterPosition != 0) {
            // Truncates, so mDecorationPx 1.5F reserves only 1px while the stroke is 1.5px wide.
            outRect.top += mDecorationPx.toInt()
        }
    }
}
