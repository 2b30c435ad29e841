/*
 * Approval or rejection request parameters; approveFlag and requestType default to 0, outside
 * their listed codes.
 */
package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 审核通过
 */
class HouseApprovalParam : BaseParamsInfo {
    /**
     * Defaults to -1 until assigned.
     */
    var changeId: Long = -1

    var taskId: String = ""

    //是否同意审批：1=同意 2=驳回
    var approveFlag: Int = 0

    //审批请求类型：1=拒绝接待请求 2=房源上架申请 3=改价申请
    var requestType: Int = 0

    // 要原因
    var approveComment: String? = ""
}
