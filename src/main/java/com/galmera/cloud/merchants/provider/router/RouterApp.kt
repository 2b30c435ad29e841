/*
 * Holds compile-time route path constants for the app-main pages, each built by appending a page
 * name to the shared GROUP prefix.
 */
package com.galmera.cloud.merchants.provider.router

object RouterApp {

    /**
     * Public, so other code can read it; APP_MAIN, for example, resolves to "/AppMain/AppMain".
     */
    const val GROUP = "/AppMain/"

    /**
     * 应用主页
     */
    const val APP_MAIN = GROUP + "AppMain"

    /**
     * 切换环境
     */
    const val SWITCH_ENVIRONMENT = GROUP + "witchEnvironment"

    /**
     * 切换项目
     */
    const val SWITCH_PROJECT = GROUP + "SwitchProject"

    /**
     * 引擎控制台
     */
    const val ENGINE_CONTROL_CONSOLE = GROUP + "EngineControlConsole"

    /**
     * 引擎控制台子列表
     */
    const val ENGINE_CONTROL_CONSOLE_SUBLIST = GROUP + "EngineControlConsoleSublist"

}
