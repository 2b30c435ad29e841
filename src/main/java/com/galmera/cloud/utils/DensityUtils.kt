package com.galmera.cloud.utils

import android.content.Context

/**
 * dp, sp and px conversions with the display density of context.
 */
object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context, dpVal: Float): Int =
        (dpVal * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, pxVal: Float): Int =
        (pxVal / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2sp(context: Context, pxVal: Float): Int =
        (pxVal / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}
