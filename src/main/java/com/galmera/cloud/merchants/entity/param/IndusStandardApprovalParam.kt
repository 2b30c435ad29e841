/*
 * Approval fields keyed by roomPriceId, which defaults to -1; processId and taskId default empty.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class IndusStandardApprovalParam : BaseParamsInfo {
    var approveFlag = 0  //是否同意
    var requestType = 0  //审核类型
    var roomPriceId: Long = -1
    var taskId: String = "" //任务id
    var processId: String = ""
    var approveComment: String? = "" //审核批注
}
