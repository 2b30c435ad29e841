/*
 * Carries a contract row's status code and a slot for its status enum, which starts null; both are
 * serialized with the row.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import java.io.Serializable

/**
 * 客户合同列表的一行；状态枚举在首次绑定时按 statusCode 建好并缓存
 */
class CustomerContractBean(var statusCode: Int) : Serializable {
    var mLeaseAndScaleContractStatusEnum: LeaseAndScaleContractStatusEnum? = null
}
