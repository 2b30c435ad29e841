/*
 * Tab parameter holding a business id, name and type (default 0).
 */
package com.galmera.cloud.merchants.merchant.module.common.param

class CommonDetailParam : ICommonTabParam {
    override var type: Int = 0
    var businessId : String = ""
    var businessName : String = ""
}
