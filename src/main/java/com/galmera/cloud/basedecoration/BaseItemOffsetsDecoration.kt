/*
 * Adds fixed extra spacing on each side of every RecyclerView item, except items whose adapter
 * position is in the ignore collection. The four margins and the ignore set are public vars, so
 * changing them affects the next layout pass.
 */
package com.galmera.cloud.basedecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemOffsetsDecoration
@JvmOverloads constructor(
        var mTop: Int = 0, var mLeft: Int = 0, var mBottom: Int = 0,
        var mRight: Int = 0, var mIgnore: Collection<Int>? = null
): RecyclerView.ItemDecoration() {
    // Copies the Rect's four sides as Ints at construction, so later changes to that Rect have no
    // effect.
    constructor(out: Rect, ignore: Collection<Int>? = null): this(out.top, out.left, out.bottom, out.right, ignore)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The base call resets outRect to zero, so the additions below set the offsets rather than
        // pile onto stale values.
        if (mIgnore != null && mIgnore!!.contains(parent.getChildAdapterPosition(view))) return

        outRect.left += mLeft
        outRect.top += mTop
        outRect.right += mRight
        outRect.bottom += mBottom
    }
}
