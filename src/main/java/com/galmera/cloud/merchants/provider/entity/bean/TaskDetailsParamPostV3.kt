/*
 * Mutable request parameters that extend BaseParamsInfo for adding a follow-up record to a task;
 * every field starts as null or a default for the caller to fill.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpRecordBean

// 添加跟进记录参数
class TaskDetailsParamPostV3 : BaseParamsInfo {
    var taskId: Int? = null
    var followUpRecord: List<WriteFollowUpRecordBean>? = null
    var recordFolloWayId: Int? = null
    var status: Byte = 0
    var id: Int? = 0
    var taskFolloWayId: Int? = null
    var taskDesc: String? = null
    var followDate: String? = null
    /**
     * earlyNum and earllUnit together default to a reminder lead of 1 with unit "d".
     */
    var earlyNum: Int? = 1
    var earllUnit: String? = "d"
    var remindWay: String = "1"
    /**
     * Holds one of the BUSINESS_TYPE codes below; the default of 0 means customer.
     */
    var businessType: Int = 0
    var flag: Boolean = false
    var customerId: Int? = null
    var businessId: Int? = null
    var followUpTaskId: Int = 0 //	跟进任务ID

    var followUpPlan: String = ""

    companion object {
        const val BUSINESS_TYPE_CUSTOMER = 0//企业客户查询列表
        const val BUSINESS_TYPE_CLUE = 1//线索列表
        const val BUSINESS_TYPE_OPPORTUNITY = 2//商机列表
    }
}
