/*
 * A LegendEntry subclass that adds an enhanceForm, DEFAULT unless set. The full constructor fills
 * the label, shape, size, line width, dash effect and color in one call, after the empty
 * superclass constructor.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.graphics.DashPathEffect

import com.github.mikephil.charting.components.LegendEntry

class EnhanceLegendEntry : LegendEntry {

    var enhanceForm: EnhanceLegend.EnhanceLegendForm = EnhanceLegend.EnhanceLegendForm.DEFAULT

    constructor() : super() {}

    constructor(label: String, form: EnhanceLegend.EnhanceLegendForm,
                formSize: Float, formLineWidth: Float,
                formLineDashEffect: DashPathEffect, formColor: Int) : super() {
        this.label = label
        this.enhanceForm = form
        this.formSize = formSize
        this.formLineWidth = formLineWidth
        this.formLineDashEffect = formLineDashEffect
        this.formColor = formColor
    }
}
