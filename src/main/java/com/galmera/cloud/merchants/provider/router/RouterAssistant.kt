/*
 * Holds compile-time route path constants for the assistant pages, each made of GROUP_ASSISTANT
 * plus a page name.
 */
package com.galmera.cloud.merchants.provider.router

object RouterAssistant {

    /**
     * Private, so only constants in this object build on it; ASSISTANT_FLUTTER, for example,
     * becomes "/Assistant/Flutter".
     */
    private const val GROUP_ASSISTANT = "/Assistant/"

    /**
     * 小助手
     */
    const val LITTLE_ASSISTANT = GROUP_ASSISTANT + "LittleAssistant"

    /**
     * 助手详情
     */
    const val ASSISTANT_DETAILS = GROUP_ASSISTANT + "AssistantDetails"

    /**
     * 助手选择
     */
    const val ASSISTANT_SELECT = GROUP_ASSISTANT + "AssistantSelect"

    /**
     * 虚拟数字人配置
     */
    const val ASSISTANT_SETTING_CHANGE = GROUP_ASSISTANT + "SettingChange"

    /**
     * flutter 页面
     */
    const val ASSISTANT_FLUTTER = GROUP_ASSISTANT + "Flutter"

}
