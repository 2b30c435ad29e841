/*
 * Binds view type CONTRACT_LEASE_RESOURCE_INFO to layout_resource_info, the layout also used by
 * ContractSaleResourceInfoProvider; all other behaviour is inherited from
 * BaseTitleContentProvider.
 */
package com.galmera.cloud.merchants.merchant.module.contract.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class ContractLeaseResourceInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {
    override fun viewType(): Int {
        return ICommonTabParam.CONTRACT_LEASE_RESOURCE_INFO
    }

    override fun layout(): Int {
        return R.layout.layout_resource_info
    }

}
