/*
 * Carries one nullable customer id, which stays null until the caller assigns it.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantClientDataParam : BaseParamsInfo {

    var customerId: Int? = null
}
