/*
 * Parameter pairing an integer type code, 0 until set, with a business id.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BillingModeParam : BaseParamsInfo {
    var type: Int = 0
    var businessId : String = ""
}
