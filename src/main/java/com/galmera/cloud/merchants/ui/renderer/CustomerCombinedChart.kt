package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart

/**
 * Combined bar + line chart of the sale stacked card: remembers the tapped bar index
 * ([mHighLightIndex], -1 = none) and whether a padding value is added at both ends
 * ([mAddHeadTailValue]).
 */
class CustomerCombinedChart @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {

    var mHighLightIndex = -1

    var mAddHeadTailValue = true
}
