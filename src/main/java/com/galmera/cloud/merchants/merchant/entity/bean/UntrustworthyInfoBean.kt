/*
 * Serializable holder for one record of nullable fields: case and document numbers, court, dates
 * and execution details, with disabled the only Int.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class UntrustworthyInfoBean : Serializable {
    var caseNumber: String? = null
    var court: String? = null
    var date: String? = null
    var disabled: Int? = null
    var docNumber: String? = null
    var exDepartment: String? = null
    var executionDesc: String? = null
    var executionStatus: String? = null
    var finalDuty: String? = null
    var number: String? = null
    var operName: String? = null
    var province: String? = null
    var publishDate: String? = null
}
