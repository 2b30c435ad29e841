/*
 * Request body for submitting supplementary customer data: the customer id and key, four nested
 * info sections, custom fields and an intention stage.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description : 客户点位补充 提交参数
 */
class SubmitClientReplenishParam : BaseParamsInfo {
    var customerId: String? = null //用户Id
    var key: String? = null //用户key
    /**
     * The nested sections start as empty objects, so callers can set their fields directly without
     * null checks.
     */
    var customerInfo: CustomerInfo = CustomerInfo() //客户基本信息
    var customerBusinessBaseInfo: CustomerBusinessBaseInfo = CustomerBusinessBaseInfo() //经营信息
    var customerLegalpersonInfo: CustomerLegalpersonInfo = CustomerLegalpersonInfo() //法人信息
    var customerMarketInfo: CustomerMarketInfo = CustomerMarketInfo() //营销信息
    var customerFieldsConfigStr: String? = null //自定义字段
    var intentionStageId: String? = null
}
