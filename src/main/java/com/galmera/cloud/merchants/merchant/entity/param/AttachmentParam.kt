/*
 * Abstract base that adds a business id and name, both empty strings until set, to ICommonTabParam
 * implementations.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam

abstract class AttachmentParam : ICommonTabParam {

    /**
     * 业务ID
     */
    var businessId = ""

    /**
     * 业务名称
     */
    var businessName = ""
}
