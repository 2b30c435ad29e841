/*
 * Serializable title text with a position string, both empty by default.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class Title(
        var item: String = "",
        var position: String = ""
) : Serializable
