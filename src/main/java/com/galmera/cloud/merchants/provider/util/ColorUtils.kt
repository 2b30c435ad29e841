/*
 * Replaces a colour's alpha channel and keeps its red, green and blue.
 */
package com.galmera.cloud.merchants.provider.util

import android.graphics.Color

/**
 * 描述　: 颜色工具
 */
object ColorUtils {

    /** 以 alpha(0..1) 替换 baseColor 的透明度 */
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // Alpha is scaled and clamped; e.g. 0.5 gives 127 and 1.5 gives 255.
        val a = (Math.min(255, Math.max(0, (alpha * 255).toInt())))
        return Color.argb(a, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
    }
}
