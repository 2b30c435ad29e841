/*
 * Fee-list model of discount entries and texts; discount fields start null, the total empty.
 */
package com.galmera.cloud.merchants.entity.dto

/**
 * desc:费用清单信息model
 */
class AssistantBasicInfo {
    /**
     * 优惠信息
     */
    var mSeries: ArrayList<String> = ArrayList()
    var mDiscount: String? = null
    var isShowDiscount = false
    var mBeforeDiscount: String? = null
    var mTotal = ""
}
