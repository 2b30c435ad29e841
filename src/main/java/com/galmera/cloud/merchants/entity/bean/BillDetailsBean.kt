/*
 * Carries one bill period's amounts and dates, mostly as strings, and maps the numeric
 * settleStatus to a label with a solid and a faint color.
 */
package com.galmera.cloud.merchants.entity.bean

import com.google.gson.internal.LinkedTreeMap
import com.galmera.cloud.merchants.merchant.module.common.bean.NameValueBean

import java.util.ArrayList

/**
 * 账单详情
 */
class BillDetailsBean {
    var payEndDate : String?= null
    var paymentDeadline : String?= null
    var peroidEndDate : String?= null
    var peroidStartDate : String?= null
    var positionCost : String?= null
    var preInvoiceDate : String?= null
    var receivableEarnestFee : String?= null
    var receivablePropertyFee : String?= null
    var receivableRent : String?= null
    var receivableTotalAmount : String?= null
    var solutionCostId : String?= null
    var solutionId : String?= null
    var companyId :Int?= 0
    var currency :Int?= 0
    var orderCostId :Int?= 0
    var orderId : Int?= 0
    var peroidNumber :Int?= 0
    var id :Int?= 0
    var settleStatus : Int?= 0
    var createTime : String?= null
    /**
     * Raw fee map as Gson parsed it; customFeesMap and feesPair are separate fields that nothing
     * here fills from it.
     */
    var customFees: LinkedTreeMap<String , String>?=null
    var customFeesMap: ArrayList<Pair<String , String>>? = null
    var feesPair: List<NameValueBean>? = null
    var fundType: String? = null
    var fundName: String?=null


    // label to (color, translucent variant of the same color)
    fun toCalculateSettleStatus(): Pair<String, Pair<Int, Int>> {
        // A null or unlisted status, such as 5, falls to else, which reuses the settled green.
        return when (settleStatus) {
            0 -> {
                "未结清" to (0xFFFF8991.toInt() to 0x0DFF8991)
            }
            1 -> {
                "已结清" to (0xFF3AC28C.toInt() to 0x0D3AC28C)
            }
            11 -> {
                "已作废" to (0xFF8A8C99.toInt() to 0x0D8A8C99)
            }
            else -> {
                "其他" to (0xFF3AC28C.toInt() to 0x0D3AC28C)
            }
        }
    }

}
