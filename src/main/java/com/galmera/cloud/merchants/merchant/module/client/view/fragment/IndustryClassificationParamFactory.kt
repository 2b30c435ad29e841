/*
 * Supplies, as a no-argument function, a new MerchantEditCustomerNewsParam whose param field holds
 * the INDUSTRY_CLASSIFICATION key on each call.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerNewsParam
import com.galmera.cloud.merchants.provider.global.SystemConstantsEnums

internal object IndustryClassificationParamFactory : () -> MerchantEditCustomerNewsParam {
    override fun invoke(): MerchantEditCustomerNewsParam {
        return MerchantEditCustomerNewsParam(param = SystemConstantsEnums.INDUSTRY_CLASSIFICATION.key)
    }
}
