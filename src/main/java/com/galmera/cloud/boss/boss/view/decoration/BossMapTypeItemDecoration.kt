/*
 * Adds a 10 dp left gap to every child of a RecyclerView and a matching right gap to the last one.
 */
package com.galmera.cloud.boss.boss.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px

/**
 * The horizontal row of map types: a gap before every item and after the last.
 */
class BossMapTypeItemDecoration
constructor(context: Context) : RecyclerView.ItemDecoration() {
    private val mOffset by lazy { context.dp2px(10) }

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left += mOffset
        // With 5 items only position 4 gets the extra right gap, so the row ends with the same 10
        // dp.
        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.right += mOffset
    }
}
