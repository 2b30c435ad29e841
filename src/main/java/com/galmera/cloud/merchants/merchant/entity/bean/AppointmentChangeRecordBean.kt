/*
 * Holds one change record as three mutable nullable strings, each defaulting to null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class AppointmentChangeRecordBean : Serializable {
    var operationDesc: String? = null
    var operationName: String? = null
    var operationTime: String? = null
}
