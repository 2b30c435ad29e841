/*
 * Holds the request fields for reviewing a termination agreement, as a mutable data class that
 * implements BaseParamsInfo.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Every parameter has a default, so it can be built with no arguments.
 */
data class TerminationAgreementReviewParam(
    var terminationId: Long? = 0,
    var taskId: String = "-1",     //申请任务的id
    var isApprove: Boolean = true,    //是否同意
    var comment: String = "",       //审批意见
    var processId: String = "",
    var approveFlag: Int = 0,
    var taskBusinessType: String? = "",
    var companySealFlag: Int = 0,
    var checkMarkFlag: Int = 0,
    var requestType: Int = 0
) :BaseParamsInfo
