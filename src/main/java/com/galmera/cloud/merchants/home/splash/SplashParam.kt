/*
 * Request parameters for the splash screen; currentOperation selects the presenter's request and
 * the callback branch.
 */
package com.galmera.cloud.merchants.home.splash

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @desc 启动页参数封装
 */
class SplashParam : BaseParamsInfo {

    companion object {
        const val CHECK_PERMISSION: Int = 4096 + 1
        const val CHECK_PUBLISH_STATE: Int = 4096 + 2
    }

    var currentOperation: Int = 0

}
