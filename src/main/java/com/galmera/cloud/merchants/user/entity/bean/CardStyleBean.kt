package com.galmera.cloud.merchants.user.entity.bean

/**
 * 名片风格封装入口
 *
 * @Description 名片风格封装入口
 *
 */
class CardStyleBean(
    var srcResource: Int,
    var name: String,
    var showName: String,
    var isSelected: Boolean = false
)
