/*
 * Tab data in which only normalFlag and sortNum can change after construction, and iconUrl is the
 * only nullable field.
 */
package com.galmera.cloud.merchants.entity.bean

data class CareerTabBean(
    val code: String,
    val componentId: Int,
    val countNum: Int,
    val iconUrl: String?,
    val id: Long,
    val name: String,
    var normalFlag: Int,
    var sortNum: Int
)
