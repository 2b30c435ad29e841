package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ResourceSearchParam

/**
 *@ClassName: ResourceScreeningEvent
 */
data class ResourceScreeningEvent(val comeFrom: Int, val param: ResourceSearchParam)
