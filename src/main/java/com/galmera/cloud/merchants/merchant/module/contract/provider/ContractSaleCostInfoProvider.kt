/*
 * Binds view type CONTRACT_SALE_COST_INFO to layout_order_sale_cost_info, so the sale cost tab
 * uses this layout; all other behaviour is inherited from BaseTitleContentProvider.
 */
package com.galmera.cloud.merchants.merchant.module.contract.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class ContractSaleCostInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun viewType(): Int {
        return ICommonTabParam.CONTRACT_SALE_COST_INFO
    }

    override fun layout(): Int {
        return R.layout.layout_order_sale_cost_info
    }

}
