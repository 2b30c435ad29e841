package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 编辑客户界面 http请求入参
 */
class EditCustomerDataParamGet : BaseParamsInfo {
    //客户id
    var customerId = -1
}
