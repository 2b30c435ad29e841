/*
 * Screenshot request: the card id and the joined image string, both nullable.
 */
package com.galmera.cloud.merchants.user.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 名片截图（postScreenshot）：styleImg 为 "朋友圈图,小程序图"
 */
class ScreenshotCardBean : BaseParamsInfo {
    var id: Int? = null
    var styleImg: String? = null
}
