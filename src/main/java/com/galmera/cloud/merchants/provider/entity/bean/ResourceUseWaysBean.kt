/*
 * Holds a nullable name plus background drawable and text color resource ids, which are fixed at
 * construction and have app defaults.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import com.galmera.cloud.merchants.provider.R

class ResourceUseWaysBean(
    var strName: String? = null,
    val bg: Int = R.drawable.resource_bg_use_type,
    val textColor: Int = R.color.mainColor
)
