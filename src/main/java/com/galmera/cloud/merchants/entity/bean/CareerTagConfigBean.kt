/*
 * Holds two nullable ComponentBean lists that both default to null, so callers must null-check
 * them.
 */
package com.galmera.cloud.merchants.entity.bean

data class CareerTagConfigBean(
    var systemList: MutableList<ComponentBean>? = null,
    var userList: MutableList<ComponentBean>? = null
)
