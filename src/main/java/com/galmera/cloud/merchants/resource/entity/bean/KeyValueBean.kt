package com.galmera.cloud.merchants.resource.entity.bean

/**
 * 单元基础信息的一行: 名称与值
 */
data class KeyValueBean(val key: String, val value: String?)
