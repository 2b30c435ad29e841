/*
 * A Legend subclass that holds an extra shape setting, enhanceForm, which defaults to SQUARE. RING
 * is its one value beyond the library's own form names.
 */
package com.galmera.cloud.merchants.ui.renderer

import com.github.mikephil.charting.components.Legend

class EnhanceLegend : Legend() {

    private var mShape = EnhanceLegendForm.SQUARE

    var enhanceForm: EnhanceLegendForm
        get() = mShape
        set(shape) {
            mShape = shape
        }

    enum class EnhanceLegendForm {
        NONE,
        EMPTY,
        DEFAULT,
        SQUARE,
        CIRCLE,
        LINE,

        RING
    }
}
