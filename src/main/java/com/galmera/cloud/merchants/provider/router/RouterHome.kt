/*
 * Route path constants for the entry pages, built from GROUP; LOGIN, for instance, is
 * "/entrance/login".
 */
package com.galmera.cloud.merchants.provider.router

/**
 * 入口模块
 */
object RouterHome {

    const val GROUP = "/entrance/"

    /**
     * 启动页
     */
    const val SPLASH = GROUP + "Splash"

    /**
     * 登录页
     */
    const val LOGIN = GROUP + "login"

    /**
     * 扫码登录页
     */
    const val SCAN_LOGIN = GROUP + "ScanLogin"

}
