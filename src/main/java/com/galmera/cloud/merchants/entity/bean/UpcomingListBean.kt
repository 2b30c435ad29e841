package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * One row of the approval list (to-do or done): the process, its task and who applied.
 */
class UpcomingListBean : Serializable {
    var businessId: String? = ""
    var businessType: Int = 0
    var processId: String = ""
    var processName: String = ""
    /** processDefKey of the process, picks the approval screen */
    var processType: String = ""
    var projectId: Long = -1
    var taskId: String = ""
    var applierName: String = ""
    var applierHeadPhoto: String? = null
    /** when the current task started (ms) */
    var taskStartTime: Long? = null
    /** 1: urged (催办) */
    var pressType: Int? = 0
}
