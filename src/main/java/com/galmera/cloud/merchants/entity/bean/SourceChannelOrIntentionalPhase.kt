/*
 * Serializable id-name pair with a mutable selection flag, false by default.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class SourceChannelOrIntentionalPhase(
        var id: String = "",
        var name: String = "",
        var isSelected: Boolean = false
) : Serializable
