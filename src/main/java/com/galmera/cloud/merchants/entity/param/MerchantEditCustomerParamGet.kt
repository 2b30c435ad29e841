/*
 * Holds one nullable name, which starts as an empty string rather than null.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantEditCustomerParamGet(
        var name: String? = ""
) : BaseParamsInfo
