/*
 * Adds spacing around the outer edges of a RecyclerView's content by enlarging an item's offsets
 * only where that item sits on an edge. getItemOffsets picks the rule from the layout manager: a
 * grid works by span column and row, and a linear list by first and last position. For linear
 * lists, a helper decides for each side whether the item gets its padding.
 */
package com.galmera.cloud.merchants.provider.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Describe: PeddingDividingDecoration在RecyclerView中添加四周边框
 * @param start 左
 * @param top 上
 * @param end 右
 * @param bottom 下
 */
class PeddingDividingDecoration(val start: Int = 0, val top: Int = 0, val end: Int = 0,
                                val bottom: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        when {
            layoutManager is GridLayoutManager -> {
                // Horizontally scrolling grids get no padding at all.
                if (layoutManager.canScrollHorizontally()) return
                val spanCount = layoutManager.spanCount
                val position = parent.getChildAdapterPosition(view)
                // A column is position modulo spanCount, so with spanCount 3, positions 0, 3 and 6
                // get start, and positions 2, 5 and 8 get end.
                if (start > 0) outRect.left += if (position % spanCount == 0) start else 0
                if (top > 0) outRect.top += if (position < spanCount) top else 0
                if (end > 0)  outRect.right += if (position % spanCount == spanCount - 1) end else 0
                // Bottom goes to every item in the last row. With 7 items and spanCount 3, the
                // last row is 6 / 3 = 2, so only position 6 matches, while positions 4 and 5 sit
                // in row 1.
                if (bottom > 0) outRect.bottom += if (position / spanCount
                    == (state.itemCount - 1) / spanCount) bottom else 0
            } layoutManager is LinearLayoutManager -> {
                val canScrollHorizontally = layoutManager.canScrollHorizontally()
                val position = parent.getChildAdapterPosition(view)
                // For a horizontal list, only the first item gets left and only the last gets
                // right, but every item gets top and bottom. For a vertical list, it is the other
                // way round.
                if (start > 0) outRect.left += getCanScrollHorizontallyPx(start
                    , canScrollHorizontally, position == 0)
                if (top > 0) outRect.top += getCanScrollHorizontallyPx(top
                    , !canScrollHorizontally, position == 0)
                if (end > 0) outRect.right += getCanScrollHorizontallyPx(end
                    , canScrollHorizontally, position == state.itemCount-1)
                if (bottom > 0) outRect.bottom += getCanScrollHorizontallyPx(bottom
                    , !canScrollHorizontally, position == state.itemCount-1)
            }
        }
    }

    /**
     * Returns 0 only when the side runs along the scroll axis and the item is not at that end of
     * the list. Otherwise it returns px.
     */
    private fun getCanScrollHorizontallyPx(px: Int, canStart: Boolean, isStartOrEnd: Boolean): Int
        = if (canStart && !isStartOrEnd) 0 else px

}
