/*
 * Collects the fields of one follow-up record, each settable through the constructor by name.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Every field is nullable and defaults to null except followUpTimePeriod, which starts at 1 when
 * the caller leaves it out.
 */
class AppointmentFollowUpParam(

    var appointmentId: String? = null,

    var customerParameterId: String? = null,

    var actualFollowUpTime: String? = null,

    var businessType: Int? = null,

    var businessId: String? = null,

    var followUpRecord: String? = null,

    var followUpTimePeriod: Int? = 1
) : BaseParamsInfo
