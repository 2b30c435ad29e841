/*
 * Approval fields: roomId starts at -1, taskId empty, both flags zero, comment nullable.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：编辑变更审核请求参数
 */

class HouseEditApprovalParam : BaseParamsInfo {
    var approveFlag = 0  //是否同意
    var requestType = 0  //审核类型
    var roomId: Long = -1  //房间id
    var taskId: String = "" //任务id
    var approveComment: String? = "" //审核批注
}
