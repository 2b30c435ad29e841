/*
 * Carries the details of one follow-up task, such as its plan, record, overdue state and follow-up
 * ways, and can be written with Java serialization.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import java.io.Serializable

/**
 * Most text fields are non-null with no default and must be given, while the optional ones default
 * to empty or null and createType defaults to 0.
 */
class TaskDetail(
    val actualFollowUpTime: String,
    val contacts: String,
    val customerId: String,
    val customerName: String,
    val customerParameterId: Int? = null,
    val customerParameterName: String,
    val followUpPlan: String? = "", /* 跟进计划*/
    var followUpRecord: String,
    val lastTimeFollowUpPlan: String,
    val overdueDays: String?,
    val followUpTimeShow: String,
    val actualFollowUpTimeShow: String,
    val id: Int,
    val managerName: String,
    val managerNo: String,
    val mobile: String,
    val status: Int,
    var createType: Int = 0,
    var warningTime: String? = "",
    var overdueFlag: Int? = 0,
    val businessId: Int? = null,
    var ways: List<FollowWays>? = null
) : Serializable
