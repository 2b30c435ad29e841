package com.galmera.cloud.boss.boss.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px

/**
 * The two-column grid of unselected targets: like the selected grid, a full outer and half inner
 * gap on each side, and a gap below each row.
 */
class BossTargetUnselectedItemDecoration
constructor(context: Context) : RecyclerView.ItemDecoration() {
    private val mOffset by lazy { context.dp2px(10) }

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder.adapterPosition % 2 == 0) {
            outRect.left += mOffset
            outRect.right += mOffset / 2
        } else {
            outRect.left += mOffset / 2
            outRect.right += mOffset
        }
        outRect.bottom += mOffset
    }
}
