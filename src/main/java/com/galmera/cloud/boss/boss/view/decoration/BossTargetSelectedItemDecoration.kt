/*
 * Spaces items as a two-column grid by splitting them on even or odd adapter position. Every item
 * gets a full top gap, the outer side of each column gets the full gap, and the inner side gets
 * half.
 */
package com.galmera.cloud.boss.boss.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px

class BossTargetSelectedItemDecoration
constructor(context: Context): RecyclerView.ItemDecoration() {
    // Resolved to pixels once, on first layout, through the captured context.
    private val mOffset by lazy { context.dp2px(10) }

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val viewHolder = parent.getChildViewHolder(view)
        // Example: if mOffset is 30px, even positions get left 30 and right 15, odd ones left 15
        // and right 30, so the shared gutter is 15+15=30px; an odd mOffset loses a pixel to
        // integer division.
        if (viewHolder.adapterPosition % 2 == 0) {
            outRect.left += mOffset
            outRect.top += mOffset
            outRect.right += mOffset / 2
        } else {
            outRect.left += mOffset / 2
            outRect.right += mOffset
            outRect.top += mOffset
        }
    }
}
