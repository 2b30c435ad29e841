/*
 * Data class pairing an id and name with an isSelect flag that defaults to false. Its generated
 * equals and hashCode include that flag.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ChooseTaskStatusBean(
    var id: String,
    var name: String,
    var isSelect: Boolean = false
) : Serializable
