/*
 * Mutable holder for the fields of a power approval request.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class PowerApprovalParam : BaseParamsInfo {
    var approveFlag = 0
    var requestType = 0
    var noticeId = -1L
    var taskId = ""
    var projectId = -1L
    var approveComment: String? = ""
    var applyReason: String? = ""
    /**
     * Nullable, yet defaults to -1 like noticeId and projectId.
     */
    var plainTime: Long? = -1

}
