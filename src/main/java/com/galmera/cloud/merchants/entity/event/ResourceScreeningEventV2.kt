package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ResourceSearchParam

/**
 *@ClassName: ResourceScreeningEventV2
 */
data class ResourceScreeningEventV2(val comeFrom: Int, val param: ResourceSearchParam)
