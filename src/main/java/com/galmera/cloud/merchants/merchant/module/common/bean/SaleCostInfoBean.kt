/*
 * Holds contract and standard totals, a total discount and a nullable bill list for detail
 * results. Each inner PayMoneyBean records one period's number, amount, fund, deadline and status.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

class SaleCostInfoBean : IDetailInfoResultBean {
    var bills : List<PayMoneyBean>? = null
    var contractTotalPrice : Double? = null
    var standardTotalPrice : Double? = null
    var totalDiscount : Double? = null

    inner class PayMoneyBean {
        var fundName : String? = null
        var fundType : String? = null
        var id : Int? = null
        var paymentDeadline : String? = null
        var periodAmount : Double? = null
        var periodNumber : Int? = null
        var status : Int? = null
    }
}
