package com.galmera.cloud.merchants.entity.event

/**
 * @ClassName: UpdateSearchEvent
 */
class UpdateSearchEvent(val keyword: String)
