/*
 * Serializable bill row for one payment period of a trial calculation, usable as an item in a
 * multi-type list. Dates and amounts are kept as strings, and settleStatus is turned into a
 * display label with two Int values.
 */
package com.galmera.cloud.merchants.merchant.entity.dto

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.merchant.entity.bean.TrialDetailItemBean

import java.io.Serializable
import java.util.ArrayList

open class TrialDetailBean : Serializable, MultiItemEntity {
    var id: String = ""
    var solutionId: String? = null
    var solutionCostId: String = ""
    var fundName: String = ""
    var fundType: String = ""
    var itemDTOList: ArrayList<ItemBean>? = null
    // 当前账期
    var peroidNumber: Int = 0
    var peroidStartDate: String = ""
    var peroidEndDate: String = ""
    var payEndDate: String = ""
    var preInvoiceDate: String = ""
    var paymentDeadline: String = ""
    var receivableRent: String = ""
    var receivablePropertyFee: String = ""
    var receivableEarnestFee: String = ""
    var receivableTotalAmount: String = ""
    var positionCost: String = ""
    var currency: String = ""
    var createTime: String = ""
    var companyId: String = ""
    var periodAmount: String = ""
    /**
     * [0：未结清；1：已结清；11：已作废]
     */
    var settleStatus: Int? = 0

    /**
     * Every instance reports TrialDetailItemBean.TRIAL as its list item type.
     */
    override fun getItemType(): Int = TrialDetailItemBean.TRIAL
    
    /**
     * Maps settleStatus to a label and two Int values; a null or unlisted status, e.g. 5, gets the
     * label 其他 with the same two values as status 1.
     */
    fun toCalculateSettleStatus(): Pair<String, Pair<Int, Int>> {
        return when (settleStatus) {
            0 -> "未结清" to (0xFFFF8991.toInt() to 0x0DFF8991)
            1 -> "已结清" to (0xFF3AC28C.toInt() to 0x0D3AC28C)
            11 -> "已作废" to (0xFF8A8C99.toInt() to 0x0D8A8C99)
            else -> "其他" to (0xFF3AC28C.toInt() to 0x0D3AC28C)
        }
    }
}
