package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 新客户联系人查询
 */
class NewMerchantCustomerContactParam : BaseParamsInfo
