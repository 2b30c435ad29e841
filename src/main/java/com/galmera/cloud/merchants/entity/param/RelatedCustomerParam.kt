/*
 * Serializable set of nullable customer ids; businessType defaults to 2 but may still be set to
 * null.
 */
package com.galmera.cloud.merchants.entity.param

import java.io.Serializable

class RelatedCustomerParam(
    var customerAppointmentId: String? = null,
    var managerNo: String? = null,
    var customerId: String? = null,
    var businessType: Int? = 2
) : Serializable
