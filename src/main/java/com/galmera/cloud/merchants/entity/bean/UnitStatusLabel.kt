/*
 * Status filter label with two dot colours. The secondary constructor maps bgColor to startColor
 * and textColor to endColor with hidePoint false, and the point getters read those two back.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 房源招商状态筛选标签: 文字、状态值(null 为"全部")、是否选中, 以及状态色点的填充色/边框色(ARGB)
 */
class UnitStatusLabel(
    val statusLabel: String,
    val realValue: Int? = null,
    var isSelect: Boolean = false,
    val hidePoint: Boolean = false,
    val startColor: Long = 0,
    val endColor: Long = 0
) : Serializable {
    /** 搜索页的写法: bgColor 为色点填充色, textColor 为边框色 */
    constructor(statusLabel: String, realValue: Int? = null, isSelect: Boolean = false, bgColor: Long, textColor: Long) :
            this(statusLabel, realValue, isSelect, false, bgColor, textColor)

    /** "全部"(无状态值)不画色点 */
    val showPoint: Boolean get() = !hidePoint && realValue != null
    /**
     * The fill comes from startColor, so a label built with bgColor shows that colour here.
     */
    val pointSolidColor: Long get() = startColor
    val pointBorderColor: Long get() = endColor
}
