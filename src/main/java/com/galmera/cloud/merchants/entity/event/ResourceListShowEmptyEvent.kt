package com.galmera.cloud.merchants.entity.event

/**
 *@ClassName: ResourceListShowEmptyEvent
 */
class ResourceListShowEmptyEvent
