package com.galmera.cloud.merchants.entity.event

/**
 *@ClassName: ResourceReserveChange
 */
data class ResourceReserveChange(val isReserved: Boolean, val roomId: Int)
