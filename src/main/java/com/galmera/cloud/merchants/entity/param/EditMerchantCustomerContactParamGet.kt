package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

// 编辑商家客户联系人 入参
class EditMerchantCustomerContactParamGet : BaseParamsInfo
