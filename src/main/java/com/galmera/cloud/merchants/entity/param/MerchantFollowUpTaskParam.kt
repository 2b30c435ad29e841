package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Name:  跟进任务请求实体
 */
data class MerchantFollowUpTaskParam(
    var customerId : String = "",
    var managerName: String = "",
    //客户名称
    var customerName: String = "",

    var dataType: Int = 0,

    var type: Int = 0,
    var taskType: Int
): BaseParamsInfo
