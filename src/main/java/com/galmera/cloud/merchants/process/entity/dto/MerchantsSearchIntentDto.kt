/*
 * Gathers the filters for a process list search: startType is the only required value, and each
 * text filter defaults to an empty string.
 */
package com.galmera.cloud.merchants.process.entity.dto

import java.io.Serializable

data class MerchantsSearchIntentDto(
        // 查询类型：1 待办的; 2 已办的; 3 我发起的; 4 抄送给我的
        var startType: Int,
        var processName: String = "",
        var taskName: String = "",
        var msgConent: String = "",
        var startDate: String = "",
        var endDate: String = "",
        var customerName: String = ""
) : Serializable
