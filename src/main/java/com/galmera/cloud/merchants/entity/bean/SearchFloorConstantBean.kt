/*
 * Holds one search option as mutable type and value strings with their descriptions, all initially
 * empty and unselected.
 */
package com.galmera.cloud.merchants.entity.bean

/**
 * 搜索楼盘查询条件
 */
class SearchFloorConstantBean {
    var selected = false
    var constantsType = ""
    var constantsValue = ""
    var constantsValueDesc = ""
    var constantsTypeDesc = ""
}
