/*
 * Binds view type CONTRACT_LEASE_COST_INFO to layout_order_cost_info, so the lease cost tab reuses
 * the order cost layout; all other behaviour is inherited from BaseTitleContentProvider.
 */
package com.galmera.cloud.merchants.merchant.module.contract.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class ContractLeaseCostInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun viewType(): Int {
        return ICommonTabParam.CONTRACT_LEASE_COST_INFO
    }

    override fun layout(): Int {
        return R.layout.layout_order_cost_info
    }

}
