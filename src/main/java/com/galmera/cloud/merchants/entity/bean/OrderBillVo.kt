/*
 * Serializable holder for one bill period: receivable amounts as strings, period start and end as
 * Long values, and the period number.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class OrderBillVo : Serializable {
    var positionCost: String? = ""//租赁(租赁车位)费用

    var receivableRent: String? = ""//应收租金

    var receivablePropertyFee: String? = ""//应收物业费

    var receivableTotalAmount: String? = ""//应收合计

    var peroidStartDate: Long? = 0L//周期开始时间

    var peroidEndDate: Long? = 0L//周期结束时间

    /**
     * 账单期数
     */
    var peroidNumber: Int? = 0
}
