/*
 * Holds one follow-up or appointment entry for a list that shows several item types, and the
 * mutable followedType sets the item type reported to the list.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * correlationId, correlationType, followedType and gender have no defaults, so every caller must
 * supply them, while the other text fields default to empty or null.
 */
data class Followed (
        val appointmentDemand: String? = "",
        val appointmentId: String? = "",
        val appointmentStatus: Int? = 1,
        val correlationId: String,
        val correlationType: Int,
        val followManagerName: String? = "",
        val followUpRecord: String? = "",
        val followUpTime: String? = "",
        val followWay: String? = "",
        val overdueInfo: String? = "",
        val taskId: String? = "",
        val visitInfo: String? = "",
        val overdueDesc: String? = "",
        var followedType: Int,
        var mainImage: String? = null,
        var gender: Int
) :MultiItemEntity {
        override fun getItemType(): Int = followedType

}
