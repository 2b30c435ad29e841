/*
 * Mutable serializable record of one contact's id, name, mobile, business type and first-contact
 * flag.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class WriteFlowUpChooseContactBean (
    var businessType: Int,
    var id: Int,
    var name: String,
    var mobile: String,
    var firstContactFlag: Int
): Serializable
