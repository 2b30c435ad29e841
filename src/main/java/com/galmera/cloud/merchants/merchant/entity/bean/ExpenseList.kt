/*
 * Describes one fee item, with its cost, late-fee, VAT, rent-increase and royalty settings plus
 * optional period and royalty lists, and can be serialized as a whole.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * Amounts and ratios are strings defaulting to "0", flags are Ints defaulting to 0, and both lists
 * stay null unless set.
 */
data class ExpenseList(var financeItemName: String = "",//费用名称
                       var costPrice: String = "0",//成本价
                       var chargeForLateFees: Int = 0,//是否收取滞纳金
                       var lateFeesPercentage: String = "0",//滞纳金比例
                       var chargeForAddedValueTax: Int = 0,//是否收取增值税
                       var addedValueTaxPercentage: String = "0",//增值税比例
                       var rentIncreaseFlag: Int = 0,//是否涨租金
                       var costChargeType: String = "",//成本类型
                       var royaltyRate: String = "0",//提成比例
                       var valuationModeString: String = "",// 取值方式
                       var periodList: List<PeriodListBean>? = null,
                       var royaltyList: List<RoyaltyListBean>? = null) : Serializable
