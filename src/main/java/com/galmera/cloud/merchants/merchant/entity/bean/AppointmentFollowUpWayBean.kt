/*
 * A follow-up way option: an id and its display name, both nullable.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 跟进方式
 */
class AppointmentFollowUpWayBean : Serializable {
    var id: String? = null
    var name: String? = null
}
