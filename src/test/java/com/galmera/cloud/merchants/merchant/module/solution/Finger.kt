package com.galmera.cloud.merchants.merchant.module.solution

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.merchants.merchant.module.common.view.adapter.CostInfoItemAdapter
import com.galmera.cloud.merchants.testing.TestApp

/** Taps for the tests whose rows take their clicks from touches. */
object Finger {

    /**
     * Taps the shown text with a finger (down and up) in the top window of the top screen that shows it: list rows
     * take their clicks from touches, not from performClick. Returns the top screen afterwards.
     */
    fun tap(text: String): Activity? {
        Thread.sleep(750) // the lists ignore a second tap within 700 ms
        // the top screen's windows only: a screen under it can't be touched
        for (root in TestApp.windows().asReversed().filter { it.isShown }) {
            return TestApp.touch(find(root, text) ?: continue)
        }
        error("no shown \"$text\" in ${TestApp.texts()}")
    }

    private fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        // a page of a ViewPager beside the shown one is laid out off the screen
        val onScreen = IntArray(2).also { v.getLocationOnScreen(it) }[0] in 0 until v.resources.displayMetrics.widthPixels
        if (v is TextView && v.text?.toString() == text && onScreen) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Scrolls the shown cost rows (of an order, contract or solution) down to the links under them, as a finger would. */
    fun scrollCostRowsDown() {
        val rows = costRows(TestApp.top!!.window.decorView)!!
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        TestApp.settle()
    }

    private fun costRows(v: View): RecyclerView? {
        if (!v.isShown) return null
        if (v is RecyclerView && v.adapter is CostInfoItemAdapter) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) costRows(v.getChildAt(i))?.let { return it }
        return null
    }
}
