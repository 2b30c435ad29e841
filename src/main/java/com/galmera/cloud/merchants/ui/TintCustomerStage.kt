/*
 * Maps five fixed customer stage names to fixed colours and returns the parsed colour int. The
 * empty name shares the S0 colour.
 */
package com.galmera.cloud.merchants.ui

import android.graphics.Color

object TintCustomerStage {
    private val nameColorMap = HashMap<String?, String>()

    init {
        nameColorMap["S0-潜在客户"] = "#f6c966"
        nameColorMap["S1-目标客户"] = "#9ad263"
        nameColorMap["S2-意向客户"] = "#91def9"
        nameColorMap["S3-成交客户"] = "#a791e3"
        nameColorMap["S4-战略客户"] = "#f08fa8"
        nameColorMap[null] = "#f6c966"
        nameColorMap[""] = "#f6c966"
    }


    @JvmStatic
    fun getColorByStageName(stageName: String): Int {
        // Lookup is by exact string, so the name must match a key including its S prefix.
        return Color.parseColor(nameColorMap[stageName])
    }
}
