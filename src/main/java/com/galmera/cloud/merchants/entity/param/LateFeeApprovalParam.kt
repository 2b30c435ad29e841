/*
 * Approval fields: reduceId defaults to -1, taskId to empty, both flags to zero, and
 * approveComment is nullable.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：滞纳金减免审核参数
 */

class LateFeeApprovalParam : BaseParamsInfo {
    var approveFlag = 0  //是否同意
    var requestType = 0  //审核类型
    var reduceId: Long = -1  //减免ID
    var taskId: String = "" //任务id
    var approveComment: String? = "" //审核批注
}
