/*
 * Approval request fields: the string ids default to empty, comment is nullable, and approveFlag
 * defaults to zero.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BaseApprovalParam : BaseParamsInfo {
    var approveFlag = 0 //审核标识
    var processId = ""
    var processType = ""
    var taskId = ""
    var comment: String? = ""
}
