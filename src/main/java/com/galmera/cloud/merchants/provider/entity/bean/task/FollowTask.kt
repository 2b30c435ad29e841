/*
 * Holds one follow-up task's data; followedType doubles as the view type that a multi-type list
 * adapter reads via getItemType.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FollowTask(
    val appointmentId: String?,
    val attendance: String,
    val businessId: String,
    val businessType: String,
    val createTime: String,
    val createType: String,
    val customerParameterId: String,
    val customerParameterName: String,
    val followUpDateStr: String,
    val followUpTime: String,
    val followUpTimeStr: String,
    val id: String,
    val mainImage: String,
    val overdueDesc: String?,
    val projectId: String,
    val status: String = "1",
    val taskDesc: String?,
    val visitorDemand: String,
    var followedType: Int
) : MultiItemEntity {

    /**
     * Because followedType is a var, reassigning it changes the layout the adapter chooses for
     * this row.
     */
    override fun getItemType(): Int {
        return followedType
    }
}
