/*
 * Serializable image record: ids default to zero, name and url to null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ImgUrl(
        val businessId: Int? = 0,
        val id: Int? = 0,
        val name: String? = null,
        val url: String? = null
) : Serializable
