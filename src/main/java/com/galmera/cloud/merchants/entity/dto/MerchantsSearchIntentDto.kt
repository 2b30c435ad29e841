/*
 * Serializable search criteria with value equality; only startType must be supplied, and each text
 * filter defaults to an empty string.
 */
package com.galmera.cloud.merchants.entity.dto

import java.io.Serializable

data class MerchantsSearchIntentDto(
        var startType: Int,
        var processName: String = "",
        var taskName: String = "",
        //任务联系人Id
        var msgConent: String = "",
        var startDate: String = "",
        var endDate: String = ""
): Serializable
