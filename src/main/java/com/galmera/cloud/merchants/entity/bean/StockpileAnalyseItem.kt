/*
 * Four required mutable strings; num and rate are text, not numeric types.
 */
package com.galmera.cloud.merchants.entity.bean

data class StockpileAnalyseItem(var projectName: String,
                                var num: String,
                                var rate: String,
                                var manageName: String)
