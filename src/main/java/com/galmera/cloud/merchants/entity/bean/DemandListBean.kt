/*
 * Serializable demand list and count; both nullable, defaulting to zero and empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class DemandListBean(
    var count: Int? = 0,
    var demandVOS: List<DemandVOS>? = ArrayList()
) : Serializable
