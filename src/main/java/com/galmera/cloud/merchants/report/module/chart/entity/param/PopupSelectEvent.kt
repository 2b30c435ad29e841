/*
 * Selection event that pairs a nullable View with a position defaulting to 0.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import android.view.View

class PopupSelectEvent(
    var view: View?, var position: Int = 0
)
