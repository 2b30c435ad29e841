package com.galmera.cloud.merchants.provider.entity.bean

/**
 * 环境配置实体类
 */
class EnvironmentBean(
        var environmentName: String = "Developer",
        var requestUrl: String = "http://203.0.113.10:9981/",
        var updateUrl: String = "http://203.0.113.10:9981/"
)
