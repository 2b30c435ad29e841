package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

/**
 * LabelItem实体
 */
data class LabelItem(
        var address: String = "",
        var type: MutableList<String> = ArrayList<String>()
) : Serializable
