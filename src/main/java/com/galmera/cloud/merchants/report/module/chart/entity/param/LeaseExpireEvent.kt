/*
 * Event carrying a nullable label and a position that defaults to 0.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class LeaseExpireEvent(
    var text: String?, var position: Int = 0
)
