/*
 * Plain mutable pair of name and num, both required strings.
 */
package com.galmera.cloud.merchants.entity.bean

data class StockpileAnalyseHeadItem(var name: String,
                                    var num: String)
