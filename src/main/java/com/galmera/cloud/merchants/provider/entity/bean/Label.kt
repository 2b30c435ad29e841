package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

/**
 * 标签实体
 */
data class Label(
        var item: LabelItem = LabelItem(),
        var position: String = ""
) : Serializable
