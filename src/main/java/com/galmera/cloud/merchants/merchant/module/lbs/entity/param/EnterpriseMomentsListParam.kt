package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Moments feed query: dynamic type, date range, and for the weekly report its project.
 */
class EnterpriseMomentsListParam : BaseParamsInfo {
    var dynamicTypePid: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var isWeekly: Boolean = false
    var projectId: String? = null
}
