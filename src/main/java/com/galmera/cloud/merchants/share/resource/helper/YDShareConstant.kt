/*
 * Converts between this module's YD_SHARE_MEDIA and Umeng's SHARE_MEDIA; the five named platforms
 * map one-to-one, and every other value becomes QZONE in either direction.
 */
package com.galmera.cloud.merchants.share.resource.helper

import com.umeng.socialize.bean.SHARE_MEDIA

// ---- 友盟SDK 分享平台枚举 与 本模块 分享平台枚举 相转换
fun covertUMMedia(ydMedia: YD_SHARE_MEDIA): SHARE_MEDIA {
    return when (ydMedia) {
        YD_SHARE_MEDIA.WEIXIN -> {
            SHARE_MEDIA.WEIXIN
        }
        YD_SHARE_MEDIA.QQ -> {
            SHARE_MEDIA.QQ
        }
        YD_SHARE_MEDIA.DINGDING -> {
            SHARE_MEDIA.DINGTALK
        }
        YD_SHARE_MEDIA.WEIXIN_CIRCLE -> {
            SHARE_MEDIA.WEIXIN_CIRCLE
        }
        YD_SHARE_MEDIA.SINA -> {
            SHARE_MEDIA.SINA
        }
        else -> {
            // Any YD value without its own branch, including QZONE, is sent to Umeng as QZONE.
            SHARE_MEDIA.QZONE
        }
    }
}

fun covertYDMedia(media: SHARE_MEDIA): YD_SHARE_MEDIA {
    return when (media) {
        SHARE_MEDIA.WEIXIN -> {
            YD_SHARE_MEDIA.WEIXIN
        }
        SHARE_MEDIA.QQ -> {
            YD_SHARE_MEDIA.QQ
        }
        SHARE_MEDIA.DINGTALK -> {
            YD_SHARE_MEDIA.DINGDING
        }
        SHARE_MEDIA.WEIXIN_CIRCLE -> {
            YD_SHARE_MEDIA.WEIXIN_CIRCLE
        }
        SHARE_MEDIA.SINA -> {
            YD_SHARE_MEDIA.SINA
        }
        else -> {
            // Unlisted Umeng platforms come back as QZONE, so a round trip only keeps the five
            // named platforms and QZONE.
            YD_SHARE_MEDIA.QZONE
        }
    }
}
