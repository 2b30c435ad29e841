package com.galmera.cloud.merchants.merchant.module.clue

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galmera.cloud.merchants.testing.TestApp

/** Helpers for the clue, public-pool and appointment tests. */
object ClueScreens {

    /** Every action the clue, pool and appointment screens check (clue list/detail, pool, appointments, allot). */
    const val ALL_RIGHTS = """{"buttonList":[{"code":"A0015"},{"code":"A0021"},{"code":"A127"},{"code":"A0660"},
        {"code":"A071"},{"code":"A0319"},{"code":"A126"},{"code":"A0661"},{"code":"A0662"},{"code":"A0665"},{"code":"A0016"},{"code":"A022"}],"menuList":[]}"""

    fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /** A page of a list answer with these rows (JSON objects). */
    fun page(vararg rows: String, total: Int = rows.size) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":$total,"data":[${rows.joinToString()}]}""")

    /**
     * Taps the shown text on the top screen with a finger (down and up): list rows take their
     * clicks from touches, not from performClick. Returns the top screen afterwards.
     */
    fun tap(text: String): android.app.Activity? {
        Thread.sleep(750) // the lists ignore a second tap within 700 ms
        val root = TestApp.top!!.window.decorView
        var found: View? = null
        fun find(v: View) {
            if (found != null || !v.isShown) return
            if (v is TextView && v.text?.toString() == text) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        val view = found ?: error("no shown \"$text\" in ${TestApp.texts()}")
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        return TestApp.follow()
    }
}
