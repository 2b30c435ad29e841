/*
 * Holds system and user component lists; both start null.
 */
package com.galmera.cloud.merchants.process.entity.bean

data class ComponentsConfigBean(
    var systemList: List<ComponentBean>? = null,

    var userList: List<ComponentBean>? = null
)
