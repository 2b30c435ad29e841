package com.galmera.cloud.merchants.entity.bean

/**
 * One legend entry of a chart.
 */
 interface ILegendBean {
    val legendColor:Int
    val name:String
    /**
     * count and percent are strings, so any number formatting happens before they reach here.
     */
    val count: String
    val percent:String
    val isFormat:Boolean
}
