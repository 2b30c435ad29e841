/*
 * Overdue selector event: the type defaults to 2 (marketing) and the position defaults to 0.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

class OverdueTextSelectEvent(
    //逾期类型<逾期类型：1 租赁业务 2 营销业务>
    var overdueType: Int = 2,
    var overduePosition: Int = 0

)
