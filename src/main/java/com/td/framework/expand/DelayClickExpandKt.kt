/*
 * Installs click listeners that ignore clicks arriving within a time window after the last
 * accepted click. This works for plain views and for BaseQuickAdapter item and child clicks. Each
 * call keeps its own last-click timestamp inside the listener closure, so throttling applies per
 * registration and is not shared between listeners.
 */
package com.td.framework.expand

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

fun View.setDelayOnClickListener(delayClickMillisecond: Long = 700L, back: View.() -> Unit) {
    // Starts at 0, so the first click always passes, because the current time is far larger than
    // the window.
    var mFirstClickTime = 0L
    setOnClickListener {
        // The comparison is strict. For example, if a click is accepted at 1000 ms with the 700 ms
        // default, a click at 1700 is dropped and one at 1701 runs.
        if (System.currentTimeMillis() - mFirstClickTime > delayClickMillisecond) {
            back()
            // The timestamp is taken after the handler returns, so the window is measured from the
            // end of the handler.
            mFirstClickTime = System.currentTimeMillis()
        }
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setDelayOnItemClickListener(
    delayClickMillisecond: Long = 700,
    click: (adapter: BaseQuickAdapter<T, K>, view: View, position: Int) -> Unit
) {
    var mFirstClickTime: Long = 0
    // Assigning the adapter's item click listener replaces any listener that was set before.
    this.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
        if (System.currentTimeMillis() - mFirstClickTime > delayClickMillisecond) {
            // 执行点击事件
            @Suppress("UNCHECKED_CAST")
            click(adapter as BaseQuickAdapter<T, K>, view, position)
            mFirstClickTime = System.currentTimeMillis()
        }
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setDelayOnItemChildClickListener(
    delayClickMillisecond: Long = 700,
    click: (adapter: BaseQuickAdapter<T, K>, view: View, position: Int) -> Unit
) {
    var mFirstClickTime: Long = 0
    // This child-click listener keeps its own timestamp, so it is throttled separately from item
    // clicks.
    this.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        if (System.currentTimeMillis() - mFirstClickTime > delayClickMillisecond) {
            // 执行点击事件
            @Suppress("UNCHECKED_CAST")
            click(adapter as BaseQuickAdapter<T, K>, view, position)
            mFirstClickTime = System.currentTimeMillis()
        }
    }
}
