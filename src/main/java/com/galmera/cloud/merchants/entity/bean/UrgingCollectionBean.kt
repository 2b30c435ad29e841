package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 催租详情: 合同名称、欠费总额、滞纳金总额、最长逾期天数和欠费账单
 */
class UrgingCollectionBean(
    var contractName: String? = null,
    var allMoney: Double = 0.0,
    var lateFeeAmountAll: Double = 0.0,
    var payLateDays: Int = 0,
    var pressRentBillList: MutableList<UrgingAccountsBean>? = null
) : Serializable
