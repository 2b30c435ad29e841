package com.galmera.cloud.merchants.entity.bean

/**
 * An entry of the message centre: its name and icon, whether it holds unread messages, and the
 * list it opens (router) with the message type that list shows (msgType).
 */
class MessageMenuBean(
    var name: String = "",
    var icon: Any? = null,
    var msgType: Int = 0,
    val router: String? = null,
    var isUnread: Boolean = false
)
