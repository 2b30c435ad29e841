package com.galmera.cloud.merchants.home.auth.data.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 扫码登录参数
 */
class ScanLoginParam : BaseParamsInfo {
    /** 1 确认登录，2 取消登录 */
    var loginType: Int = 0

    /** 二维码里的 lgtoken */
    var loginToken: String = ""
}
