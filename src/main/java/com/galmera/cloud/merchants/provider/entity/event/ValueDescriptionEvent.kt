package com.galmera.cloud.merchants.provider.entity.event

/**
 * 描述文本
 */
data class ValueDescriptionEvent(
        val type: String,
        val value:String,
        val valueDesc:String
)
