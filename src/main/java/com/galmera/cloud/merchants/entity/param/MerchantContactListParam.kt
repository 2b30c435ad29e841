/*
 * Carries one optional contact name, which stays null unless the caller sets it.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantContactListParam : BaseParamsInfo {

    var contactName: String? = null
}
