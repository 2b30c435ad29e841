package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * @describe 代理商资源过滤配置
 */
class ResourceFilterBean : Serializable
