/*
 * Holds one customer record as mutable fields: counts, names, phone, ids and paired raw and "Show"
 * time strings, plus a selection flag. Every field has a default, so an instance can be built with
 * no arguments, and Serializable allows Java serialization.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * Because isSelected is a constructor property, it takes part in the generated equals and
 * hashCode, so toggling it changes equality.
 */
data class ToBeAssignedBean(
    var isSelected: Boolean = false,
    var allotStatus: Int = 0,
    var contactCount: Int = 0,
    var contactName: String = "",
    var contractCount: Int = 0,
    var createTime: String = "",
    var customerTerritorial: String = "",
    var demandCount: Int = 0,
    var id: String = "",
    var intentionalPhaseName: String = "",
    var lastFollowUpTime: String = "",
    var lastFollowUpTimeShow: String = "",
    var mobile: String = "",
    var name: String = "",
    var orderCount: Int = 0,
    var overdueTaskCount: Int = 0,
    var processorName: String = "",
    var sourceChannel: String = "",
    var strAllotTime: String = "",
    var strAllotTimeShow: String = "",
    var strCreateTime: String = "",
    var strCreateTimeShow: String = "",
    var taskCount: Int = 0,
    var creatorName: String = "",
    var customerId: Int = 0
): Serializable
