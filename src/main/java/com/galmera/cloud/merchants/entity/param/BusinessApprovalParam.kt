/*
 * Implements BaseParamsInfo with a default on every constructor parameter, so it can be built
 * empty with zero ids, zero flags and empty strings, then filled in by name.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class BusinessApprovalParam(var alterationId: Long = 0L,
                                 //任务ID
                                 var taskId: String = "",
                                 var projectId: Long = 0L,
                                 //审核标识
                                 var approveFlag: Int = 0,
                                 //审核意见
                                 var comment: String = "",
                                 //请求类型
                                 var requestType: Int = 0) : BaseParamsInfo
