package com.galmera.cloud.merchants.provider.entity.event

/**
 * Flutter 调用原生操作发送事件
 */
class FlutterPostEvent(
        /**
         * 命令
         */
        var cmd:String = "",
        /**
         * 参数
         */
        var params:HashMap<String,Any>  = hashMapOf()
)
