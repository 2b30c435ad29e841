package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 需要查询的，客户类型
 */
class SelectCustomerParam(

    val appointmentId: String?,
    val nameKeywords: String? = null,

    /**
     * 是否异常
     */
    val abnormalType: Int? = null,

    /**
     * 城市id
     */
    val companyId: String? = null
) : BaseParamsInfo
