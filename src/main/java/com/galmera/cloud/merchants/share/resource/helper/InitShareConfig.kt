/*
 * Holds the app keys and IDs for the share SDKs and a log switch; it is Serializable so it can
 * travel inside a Bundle or Intent.
 */
package com.galmera.cloud.merchants.share.resource.helper

import java.io.Serializable

data class InitShareConfig(
        //友盟
        var umengAppKey: String? = "",

        //微信
        var weixinAppId: String? = "",
        var weixinAppKey: String? = "",

        //钉钉
        var dingdingAppId: String? = "",

        //QQ空间
        var qZoneAppId: String? = "",
        var qZoneAppKey: String? = "",

        //新浪微博
        var sinaWeiboAppId: String? = "",
        var sinaWeiboAppKey: String? = "",

        //日志开关
        var logEnable: Boolean = false
) : Serializable
