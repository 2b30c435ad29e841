/*
 * Supplies fixed sample data of four items, each worth 1, with a total of 4 that equals their sum.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

internal class PicCharDataExample : IPicCharDataHelper {

    override fun getItemCount(): Int {
        return 4
    }

    override fun getValueByIndex(index: Int): Float {
        return 1f
    }

    override fun getTotalValue(): Float {
        return 4f
    }
}
