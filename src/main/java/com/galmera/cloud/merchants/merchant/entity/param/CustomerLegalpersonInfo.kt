/*
 * Request params for the legal representative; all five fields, including the two ID photo fields,
 * are nullable Strings.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 法定代表人信息：姓名、电话、住址与身份证正反面照片
 */
class CustomerLegalpersonInfo : BaseParamsInfo {
    var legalPerson: String? = null
    var phone: String? = null
    var address: String? = null
    var frontId: String? = null
    var backId: String? = null
}
