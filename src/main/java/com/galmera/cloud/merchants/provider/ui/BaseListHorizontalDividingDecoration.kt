/*
 * Draws a horizontal line of mDecorationPx width at the top edge of each visible RecyclerView
 * child, inset by paddingStart and paddingEnd. It also reserves space above every item except
 * adapter position 0. getItemOffsets opens the gap and onDraw paints into it. Subclasses can
 * override the per-child onDraw and reuse the loop and bounds.
 */
package com.galmera.cloud.merchants.provider.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项之间的横向分割线（第一项上方不绘制）
 *
 */
open class BaseListHorizontalDividingDecoration(color: Int = Color.parseColor("#D5D8E0"), protected val mDecorationPx: Float = 1f, protected val paddingStart: Int = 0, protected val paddingEnd: Int = 0) : RecyclerView.ItemDecoration() {

    protected val mDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        strokeWidth = mDecorationPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = paddingStart
        // right is measured from the RecyclerView width, e.g. width 1080 and paddingEnd 32 end
        // each line at x=1032.
        val right = parent.width - paddingEnd

        val childCount = parent.childCount
        // Only attached children are visited, so lines are drawn just for laid-out items.
        repeat(childCount){
          onDraw(c,parent,left,right,it)
        }
    }

    protected open fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, index: Int) {
        val child: View = parent.getChildAt(index)
        // Adapter position 0 gets no line above it, as getItemOffsets leaves it no gap.
        if (parent.getChildViewHolder(child).adapterPosition==0){
            return
        }
        c.drawLine(left.toFloat(), child.top.toFloat(), right.toFloat(), child.top.toFloat(), mDividerPaint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val viewHolder: RecyclerView.ViewHolder = parent.getChildViewHolder(view)
        // During layout changes adapterPosition can be NO_POSITION (-1), which counts as not first
        // and still gets the gap.
        val isFirstHeader = viewHolder.adapterPosition==0
        if (!isFirstHeader) {
            // toInt truncates, e.g. 1.5f adds 1 px to the top offset.
            outRect.top += mDecorationPx.toInt()
        }
    }
}
