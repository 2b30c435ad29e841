package com.galmera.cloud.merchants.home

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galmera.cloud.merchants.testing.TestApp

/** A user's thumb on the top screen: drags its scroll view until what the user looks for is in sight. */
object Thumb {

    /** Scrolls until the shown view with [text] (or this id) is on the screen; then a tap can reach it. */
    fun scrollTo(text: String) = scrollTo(find(TestApp.top!!.window.decorView) { it is TextView && it.text?.toString() == text })

    fun scrollTo(id: Int) = scrollTo(find(TestApp.top!!.window.decorView) { it.id == id })

    private fun scrollTo(view: View?) {
        checkNotNull(view) { "nothing like it in ${TestApp.texts()}" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        TestApp.settle()
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (match(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }
}
