package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 跟进记录-请求参数
 */
class MerchantFollowUpRecordParam : BaseParamsInfo {

    /**
     * 跟进对象id
     */
    var customerId: Int? = null

}
