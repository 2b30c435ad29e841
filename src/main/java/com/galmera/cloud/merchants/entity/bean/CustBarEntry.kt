/*
 * Extends BarEntry with a position index, a selection flag, a real percentage value and an
 * isRealData flag; constructors given an index route to the first one, and the others leave index
 * at -1.
 */
package com.galmera.cloud.merchants.entity.bean

import com.github.mikephil.charting.data.BarEntry

class CustBarEntry : BarEntry {

    constructor(index: Int, x: Float, y: Float, data: Any?) : super(x, y, data) {
        // The index = -1 initializer runs before this body, so the assigned index is the one kept.
        this.index = index
    }
    var isChoose:Boolean = false
    var realPercentValue = 0f
    var index = -1
    var isRealData = true

    constructor(x: Float, y: Float) : super(x, y) {}

    /** The bar at position [index], drawn at x = [x]. */
    constructor(index: Int, x: Int, y: Float, data: Any?) : this(index, x.toFloat(), y, data)

    /**
     * Takes x before index, then delegates to the same index-first constructor.
     */
    constructor(x: Float, index: Int, y: Float, data: Any?) : this(index, x, y, data)

    constructor(x: Float, vals: FloatArray) : super(x, vals) {}

    override fun toString(): String {
        return "index:$index, x:$x,  y:$y  , isRealData:$isRealData"
    }

}
