/*
 * Converts dp values to pixels using the system display metrics. The integer variants truncate the
 * result.
 */
package com.td.framework.expand

import android.content.res.Resources
import android.util.TypedValue

/**
 * 数字类型的 DP 扩展
 */

fun Int.dp2pxf(): Float = this.toFloat().dp2pxf()

fun Int.dp2pxi(): Int = this.toFloat().dp2pxi()

fun Float.dp2pxf(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
/**
 * Truncation drops the fraction. For example, at density 1.5, 3 dp gives 4.5 px, which becomes 4.
 */
fun Float.dp2pxi(): Int = this.dp2pxf().toInt()
