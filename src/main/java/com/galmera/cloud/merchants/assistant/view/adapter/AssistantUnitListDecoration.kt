/*
 * Reserves a 12dp gap above each row after the first and draws a 1dp line inside that gap. The
 * line spans the list's width between its left and right padding. getItemOffsets makes the room
 * and onDraw paints into it.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px

/**
 * Thin divider line between the units of a trial; the first unit gets none.
 */
class AssistantUnitListDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val mLinePx = context.dp2px(1)
    private val mGapPx = context.dp2px(12)
    private val mPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") } }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 gets no gap, and so does a view with no adapter position (-1).
        if (parent.getChildAdapterPosition(view) > 0) outRect.top += mGapPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(view) <= 0) continue
            // The line starts at the middle of the gap: at density 3 the gap is 36px, so the line
            // runs from 18px to 15px above the row.
            val lineTop = view.top - mGapPx / 2f
            c.drawRect(parent.paddingLeft.toFloat(), lineTop, (parent.width - parent.paddingRight).toFloat(), lineTop + mLinePx, mPaint)
        }
    }
}
