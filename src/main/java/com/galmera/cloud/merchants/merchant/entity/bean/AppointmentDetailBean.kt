/*
 * Holds the details of one appointment as a data class that can be passed around with Java
 * serialization. Every property except cancelReason has a default, mostly null, so callers must
 * supply only cancelReason.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * changeList is a MutableList, so mutating it after construction changes this bean's equals and
 * hashCode results. Serializing the bean also requires every change record in the list to be
 * serializable.
 */
data class AppointmentDetailBean(
    val actualFollowUpTime: String? = null,
    val address: Any? = null,
    val appointmentNo: String? = null,
    val appointmentNotice: Any? = null,
    val appointmentSource: String? = null,
    val appointmentStatus: Int? = null,
    val attendance: Int? = null,
    val cancelPersonType: Int? = null,
    val cancelReason: String,
    val cancelTime: String? = null,
    val companyId: Int? = null,
    val correlationId: Long? = null,
    val correlationType: Int? = null,
    val createdBy: String? = null,
    val createdTime: Long? = null,
    val customerParameterStr: String? = null,
    val enterpriseName: String? = null,
    val followUpDetail: String? = null,
    val followUpTimePeriod: Int? = null,
    val id: String? = null,
    val partType: Int? = null,
    val processorCall: Any? = null,
    val processorName: String? = null,
    val processorNo: String? = null,
    val projectId: Int? = null,
    val updatedBy: Any? = null,
    val updatedTime: Any? = null,
    val visitTime: String? = null,
    val visitingPeriod: Int? = null,
    val visitorCall: String? = null,
    val visitorDemand: String? = null,
    val visitorName: String? = null,
    val changeList: MutableList<AppointmentChangeRecordBean>? = null,
    val judgeFlag: Int? = 0,
    val creatorName: String? = null
) : Serializable
