/*
 * Serializable name and value pair of nullable strings, both defaulting to empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ApproveFileVO(
    var name: String? = "",
    var value: String? = ""
) : Serializable
