/*
 * Holds nullable filter fields for an upcoming list; none has a default, so each must be passed.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class UpcomingListParam(
    var processName: String?,
    var startDate: String?,
    var endDate: String?,
    var completeFlag: Int?
) : BaseParamsInfo
