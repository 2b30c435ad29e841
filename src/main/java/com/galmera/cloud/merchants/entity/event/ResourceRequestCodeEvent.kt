package com.galmera.cloud.merchants.entity.event

/**
 *@ClassName: ResourceRequestCodeEvent
 */
data class ResourceRequestCodeEvent(val code: Int, val state: Int = 1)
