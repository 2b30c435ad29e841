package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * projectId and completeFlag default to -1, and the three string ids to empty.
 */
class TodoDetailsParam(
    var projectId: Long = -1,
    var taskId: String = "",
    var processId: String = "",
    var businessId: String = "",
    var completeFlag: Int =-1
) :BaseParamsInfo
