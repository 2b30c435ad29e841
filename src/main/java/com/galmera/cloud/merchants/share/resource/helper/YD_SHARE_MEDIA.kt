/*
 * Share targets used by the platform config, the listeners and ShareInfo.
 */
package com.galmera.cloud.merchants.share.resource.helper

enum class YD_SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    DINGDING,
    SINA,
    LINK,
    SAVE_IMG
}
