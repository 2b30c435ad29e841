/*
 * Request parameters for fetching discount details, where type picks the order or contract
 * endpoint and businessId and roomId identify the records.
 */
package com.galmera.cloud.merchants.merchant.module.order.entity.param

import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.td.framework.mvp.model.BaseParamsInfo

class DiscountDetailParamGet : BaseParamsInfo {
    // 24: 订单, 41: 合同
    var type = ICommonTabParam.ORDER_SALE_RESOURCE_INFO
    //单元主键
    var businessId = ""
    //房号主键
    var roomId = ""
}
