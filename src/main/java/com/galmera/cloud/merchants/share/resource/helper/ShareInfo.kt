package com.galmera.cloud.merchants.share.resource.helper

import java.io.Serializable

/**
 *
 * @description 分享的基本实体
 */
data class ShareInfo(
    var ydType: YD_SHARE_TYPE,              // 分享类型
    var ydMedia: YD_SHARE_MEDIA? = null,    // 已知需要分享的平台
    var bitmap: ShareBitmapInfo? = null,    // 分享的图片
    var thumb: ShareThumbInfo? = null,      // 分享的缩略图
    var title: String? = null,              // 分享的标题
    var description: String? = null,        // 分享的描述/内容
    var url: String? = null                 // 分享的网页链接
) : Serializable
