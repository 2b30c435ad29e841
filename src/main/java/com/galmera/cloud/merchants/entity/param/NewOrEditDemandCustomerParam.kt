package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 客户信息
 */
class NewOrEditDemandCustomerParam : BaseParamsInfo
