/*
 * Serializable data class with item and position strings, empty by default; same shape as Comment.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class FormattedName(
        var item: String = "",
        var position: String = ""
) : Serializable
