/*
 * Serializable family and given name parts, each an empty string by default.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class NameItem(
    var family_name: String = "",
    var given_name: String = ""
) : Serializable
