/*
 * Serializable input for distributing clues, carrying a clue id and name, an optional id array,
 * page and dispense types, and two flags.
 */
package com.galmera.cloud.merchants.entity.dto

import java.io.Serializable

/**
 * desc:分配销售数据传入封装
 */
class DispenseClueDto :Serializable{
    var clueId = 0//分配id
    var clueName = ""
    var pageType = -1//页面类型>需要判断，如果是从线索列表分配线索那么不需要进行选择，如果是其余三个页面传入需要进行选择
    var dispenseType = -1//0不分配,1客服分配2销售分配
    var isDispenseClient = false//分配客户开始之后跳转分配客户
    var isShowSelect = false//分配客户开始之后跳转分配客户
    var clueIdArray:IntArray? = null
}
