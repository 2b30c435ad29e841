/*
 * Shifts every ViewPager page sideways by a fixed 10 dp, which is converted to pixels from the App
 * display metrics once, on first use.
 */
package com.galmera.cloud.merchants.process.ui

import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.td.framework.global.app.App

class ProcessPageTransformer : ViewPager.PageTransformer {
    private val mOffset by lazy { dp2px(10f) }

    override fun transformPage(page: View, position: Float) {
        // The position is ignored, so the current page and the offscreen pages all get the same
        // offset.
        page.translationX = mOffset
    }

    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, App.newInstance().resources.displayMetrics)
    }
}
