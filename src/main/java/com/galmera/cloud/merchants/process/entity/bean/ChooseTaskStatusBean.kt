/*
 * Serializable task-status option whose isSelect flag starts false and stays mutable.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class ChooseTaskStatusBean(
    var id: String,
    var name: String,
    var isSelect: Boolean = false
) : Serializable
