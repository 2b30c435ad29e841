/*
 * Mutable model pairing one billing-period bill with flags for which fee sections show.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.OrderBillVo

/**
 * desc:账期单元信息model
 */
class AssistantAccountPeriodInfo {
    var showWorkstation = false
    var showRent = false
    var showProperty = false
    var decimal = 0
    var mItem: OrderBillVo? = null
}
