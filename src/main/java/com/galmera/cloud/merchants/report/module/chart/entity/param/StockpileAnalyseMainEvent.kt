/*
 * Event carrying a text label and a selected position, defaulting to 0.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class StockpileAnalyseMainEvent(var text: String?, var position: Int = 0)
