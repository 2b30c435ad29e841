/*
 * Serializable enforcement row; status is a nullable Int, while the amount and dates are nullable
 * Strings.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 被执行信息，字段可为空；status 0 为执行中
 */
class ExecuteInformationBean : Serializable {
    var caseNumber: String? = null
    var caseDate: String? = null
    var status: Int? = null
    var court: String? = null
    var amount: String? = null
}
