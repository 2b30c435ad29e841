/*
 * Builds a latitude/longitude bounding box from cities, then pads it by a fraction of its size.
 * Bounds start as inverted extremes, so contrastCity must run at least once before keepBlanks.
 */
package com.galmera.cloud.merchants.entity.bean

import kotlin.math.max
import kotlin.math.min

class BossMapRect {

    var left: Double = Double.MAX_VALUE

    var right: Double = -Double.MAX_VALUE

    var top: Double = Double.MAX_VALUE

    var bottom: Double = -Double.MAX_VALUE

    private fun getWidth(): Double {
        return right.minus(left)
    }

    private fun getHeight(): Double {
        return bottom.minus(top)
    }

    /**
     * Padding per axis is width or height times coefficient, falling back to defaultKeep when that
     * product is zero. For example, a single city gives width 0, so 0.01 is added on each side.
     */
    fun keepBlanks(coefficient: Float, defaultKeep: Double = 0.01) {
        val keepBlankX: Double = defaultKeep.takeIf { getWidth().times(coefficient) == 0.0 }
            ?: getWidth().times(coefficient)
        val keepBlankY: Double = defaultKeep.takeIf { getHeight().times(coefficient) == 0.0 }
            ?: getHeight().times(coefficient)
        top -= keepBlankY
        bottom += keepBlankY
        left -= keepBlankX
        right += keepBlankX
    }

    fun contrastCity(it: City) {
        left = min(it.longitude, left)
        right = max(it.longitude, right)
        top = min(it.latitude, top)
        bottom = max(it.latitude, bottom)

    }

}
