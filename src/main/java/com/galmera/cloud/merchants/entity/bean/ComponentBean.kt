/*
 * Describes a component entry in which only id is required; userComponentId defaults to empty and
 * every other field to null.
 */
package com.galmera.cloud.merchants.entity.bean

data class ComponentBean(
    var changeType: Int? = null,
    var firstTitle: String? = null,
    var id: String,
    var sequenceNumber: Int? = null,
    var subTitle: String? = null,
    var userComponentId: String = "",
    var userComponentSequenceNumber: Int? = null
)
