/*
 * Holds one financial-year record for a customer, with every figure, including revenue and tax,
 * kept as a string that defaults to empty.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerFinanceInfo : Serializable {
    /**
     * 财年
     */
    var financialYear: String = ""

    /**
     * 营收
     */
    var financialRevenue: String = ""

    /**
     * 纳税金额
     */
    var taxPayment: String = ""

    /**
     * 盈利情况
     */
    var profitMargin: String = ""
}
