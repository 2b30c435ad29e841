package com.galmera.cloud.merchants.provider.router

/**
 * 消息模块
 */
object RouterMessage {

    /**
     * 消息中心
     */
    const val MESSAGE_MENU_LIST = "/messages/message_menu_list"

    /**
     * 极光推送信息
     */
    const val MESSAGE_JPUSH = "/messages/jpush"

    /**
     * 系统信息未读列表
     */
    const val SYSTEM_MESSAGE_LIST = "/messages/system_message_list"

    /**
     * 系统信息详情
     */
    const val SYSTEM_MESSAGE_DETAILS = "/messages/system_message_details"

}
