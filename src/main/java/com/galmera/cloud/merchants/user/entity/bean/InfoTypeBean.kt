/*
 * Category name plus selected flag, defaulting to empty and false.
 */
package com.galmera.cloud.merchants.user.entity.bean

import java.io.Serializable

class InfoTypeBean(
    var typeName: String = "",//分类名称
    var isSelected: Boolean = false//是否选中
) : Serializable
