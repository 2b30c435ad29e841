/*
 * Binds view type CONTRACT_LEASE_BASIC_INFO to layout_contract_lease_basic_info, so a multi-type
 * list shows that tab item with this layout; all other behaviour is inherited from
 * BaseTitleContentProvider.
 */
package com.galmera.cloud.merchants.merchant.module.contract.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class ContractLeaseBasicInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun viewType(): Int {
        return ICommonTabParam.CONTRACT_LEASE_BASIC_INFO
    }

    override fun layout(): Int {
        return R.layout.layout_contract_lease_basic_info
    }

}
