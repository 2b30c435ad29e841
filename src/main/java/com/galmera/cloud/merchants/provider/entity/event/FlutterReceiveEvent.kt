package com.galmera.cloud.merchants.provider.entity.event

/**
 * Receive Event
 */
class FlutterReceiveEvent(
        /**
         * 命令别名
         */
        var cmd:String = "",
        /**
         * 参数
         */
        var params:Map<String,Any>  = mapOf()
)
