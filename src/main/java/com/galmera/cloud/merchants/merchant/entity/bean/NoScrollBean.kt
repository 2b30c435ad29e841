package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * @Variable: 底部操作日志数据
 */
class NoScrollBean(var type: Int, var permission: Boolean = false) : Serializable
