package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Gives the sublist table's cells [ids] their item layout's own colours back (no background,
 * #FF333333 text), so a recycled row view that showed the last or 总量 row never keeps the highlight.
 */
fun BaseViewHolder.resetRowColours(vararg ids: Int) {
    for (id in ids) {
        getView<TextView>(id).apply {
            background = null
            setTextColor(Color.parseColor("#FF333333"))
        }
    }
}
