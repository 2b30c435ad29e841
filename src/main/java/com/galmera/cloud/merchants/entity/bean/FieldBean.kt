/*
 * Serializable field record with optional id, empty-default name and integer selection flag.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class FieldBean(
    var id: String? = null,
    var fieldName: String = "",
    var isSelected: Int
) : Serializable
