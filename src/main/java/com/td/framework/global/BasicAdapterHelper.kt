/*
 * Wires a BaseQuickAdapter into a RecyclerView. initAdapter does the work, and the Vertical and
 * Horizontal forms only fix the orientation. The horizontal form has no empty view by default.
 * findFirstTextView searches the inflated empty layout for the TextView that takes the tip.
 * @JvmOverloads lets Java callers leave out trailing arguments.
 */
package com.td.framework.global

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.R

/**
 * Binds a list adapter to its RecyclerView: a linear layout manager of the given orientation, the
 * adapter, and an empty view (the layout, with [emptyTip] in its first TextView when given).
 */
object BasicAdapterHelper {

    @JvmStatic
    @JvmOverloads
    fun initAdapter(
        context: Context?,
        adapter: BaseQuickAdapter<*, *>?,
        recyclerView: RecyclerView?,
        orientation: Int = LinearLayout.VERTICAL,
        emptyTip: String? = "",
        @LayoutRes emptyLayoutId: Int = R.layout.layout_adatper_empty_view
    ) {
        // Without a RecyclerView nothing happens. Without an adapter the layout manager is still
        // set.
        recyclerView ?: return
        // A null context falls back to the RecyclerView's own.
        val ctx = context ?: recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(ctx, orientation, false)
        adapter ?: return
        recyclerView.adapter = adapter
        // A layout id of 0 means no empty view is set.
        if (emptyLayoutId != 0) {
            // Inflating against the RecyclerView without attaching gives the view proper layout
            // params. The adapter adds it to the list itself.
            val emptyView = LayoutInflater.from(ctx).inflate(emptyLayoutId, recyclerView, false)
            // A null or empty tip keeps whatever text the layout already has.
            if (!emptyTip.isNullOrEmpty()) {
                findFirstTextView(emptyView)?.text = emptyTip
            }
            adapter.setEmptyView(emptyView)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun initAdapterVertical(
        context: Context?,
        adapter: BaseQuickAdapter<*, *>?,
        recyclerView: RecyclerView?,
        emptyTip: String? = "",
        @LayoutRes emptyLayoutId: Int = R.layout.layout_adatper_empty_view
    ) = initAdapter(context, adapter, recyclerView, LinearLayout.VERTICAL, emptyTip, emptyLayoutId)

    @JvmStatic
    @JvmOverloads
    fun initAdapterHorizontal(
        context: Context?,
        adapter: BaseQuickAdapter<*, *>?,
        recyclerView: RecyclerView?,
        emptyTip: String? = "",
        @LayoutRes emptyLayoutId: Int = 0
    ) = initAdapter(context, adapter, recyclerView, LinearLayout.HORIZONTAL, emptyTip, emptyLayoutId)

    /**
     * Depth-first in child order. For a LinearLayout holding an ImageView and then a FrameLayout
     * with a TextView, the search returns that nested TextView.
     */
    private fun findFirstTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findFirstTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
