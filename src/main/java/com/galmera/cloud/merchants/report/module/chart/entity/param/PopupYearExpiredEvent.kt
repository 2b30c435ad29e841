/*
 * Year-expiry popup selection carrying an id, a label and a position that defaults to 0.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class PopupYearExpiredEvent(var id: Int, var text: String, var position: Int = 0)
