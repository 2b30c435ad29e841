/*
 * Approval fields where changeId starts at -1 and taskId stays empty until assigned.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：房产变更页面入参
 */

class HouseApprovalParam : BaseParamsInfo {
    var approveFlag = 0  //是否同意
    var requestType = 0  //审核类型
    var changeId: Long = -1  //房产变更id
    var taskId: String = "" //任务id
    var approveComment: String? = "" //审核批注
}
