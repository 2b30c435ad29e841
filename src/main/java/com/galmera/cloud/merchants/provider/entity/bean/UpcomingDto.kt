package com.galmera.cloud.merchants.provider.entity.bean

import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import java.io.Serializable

/**
 * 待办列表
 */
data class UpcomingDto(
    var businessId: String? = "",
    var businessType: Int = 0,
    var processId: String = "",
    var processName: String = "",
    var processType: String = "",
    var projectId: Long = -1,
    var completeFlag: Int = MerchantsConstant.PROCESS_TODO,
    var taskBusinessType: String = "",
    var taskId: String = ""
) : Serializable
