/*
 * Event carrying a year-expired type, defaulting to 1, and a selected position.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class YearExpiredTextSelectEvent(var yearExpiredType: Int = 1, var yearExpiredPosition: Int = 0)
