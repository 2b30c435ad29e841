/*
 * Immutable record of a contract tied to a business; every field may be null.
 */
package com.galmera.cloud.merchants.process.entity.bean

data class CooperateBusinessContract(
    val businessId: Long?,
    val businessName: String?,
    val id: Long?,
    val modifier: String?,
    val modifyTime: Long?,
    val name: String?,
    val status: Int?,
    val title: String?,
    val url: String?
)
