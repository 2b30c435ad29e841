/*
 * Pairs a follow-up option's id with its display name.
 */
package com.galmera.cloud.merchants.entity.bean

data class FollowUpParameterBean(
        var id: String,
        var name: String
)
