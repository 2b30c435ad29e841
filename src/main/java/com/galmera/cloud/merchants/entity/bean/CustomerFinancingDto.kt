/*
 * Groups a customer's financing records and equity-investment records into two mutable lists, both
 * starting empty rather than null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerFinancingDto : Serializable {
    /**
     * 融资需求
     */
    var customerFinancingInfoList: MutableList<CustomerFinancing> = mutableListOf()

    /**
     * 股权投资
     */
    var customerInvestmentInfoList: MutableList<CustomerInvestmentCondition> = mutableListOf()
}
