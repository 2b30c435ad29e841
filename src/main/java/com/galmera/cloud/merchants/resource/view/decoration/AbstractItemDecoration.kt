/*
 * Provides helpers for item decorations that read typed list data and measure text. Each data
 * lookup turns a child view or visible position into an adapter position and goes through
 * getDataByPosition, which returns null unless the adapter is a BaseQuickAdapter, the position is
 * in range and the item casts to T. The text helpers derive a line height and a baseline offset
 * from the paint's font metrics.
 */
package com.galmera.cloud.merchants.resource.view.decoration

import android.text.TextPaint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

abstract class AbstractItemDecoration<T : Any> : RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    protected fun RecyclerView.getNextDataByView(v: View): T? {
        // The position of a view at the last index gives itemCount here, which fails the range
        // check and yields null.
        return getDataByPosition(getChildAdapterPosition(v) + 1)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun RecyclerView.getPreviousDataByView(v: View): T? {
        // For the view at position 0 this asks for -1, which fails the range check and yields
        // null.
        return getDataByPosition(getChildAdapterPosition(v) - 1)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun RecyclerView.getDataByView(v: View): T? {
        return getDataByPosition(getChildAdapterPosition(v))
    }

    @Suppress("UNCHECKED_CAST")
    protected fun RecyclerView.findFirstVisibleData(): T? {
        // Only LinearLayoutManager and its subclasses are handled; any other layout manager gives
        // null.
        return when (val layoutManager: RecyclerView.LayoutManager? = this.layoutManager) {
            is LinearLayoutManager -> {
                getDataByPosition(layoutManager.findFirstVisibleItemPosition())
            }
            else -> {
                null
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun RecyclerView.getDataByPosition(position: Int): T? {
        val adapter: RecyclerView.Adapter<*>? = this.adapter
        return if (adapter is BaseQuickAdapter<*, *>) {
            val itemCount: Int = adapter.itemCount
            // The as? cast gives null instead of throwing when the item is not a T.
            if (position >= 0 && itemCount > position) adapter.getItem(position) as? T else null
        } else null
    }

    protected fun TextPaint.getTextHeight(): Float {
        // Ascent is negative, so with ascent -20, descent 5 and leading 2 this gives 5 - (-22) =
        // 27.
        return fontMetrics.descent - (fontMetrics.ascent - fontMetrics.leading)
    }

    protected fun TextPaint.getBaseLine(): Float {
        // With ascent -20 and leading 2 the baseline sits 22 pixels below the top of the text box.
        return -fontMetrics.ascent + fontMetrics.leading
    }
}
