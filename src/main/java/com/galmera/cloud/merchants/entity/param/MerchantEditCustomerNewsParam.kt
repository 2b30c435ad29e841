/*
 * Wraps one string that is passed through the constructor and is empty when omitted.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantEditCustomerNewsParam(var param: String = "") : BaseParamsInfo
