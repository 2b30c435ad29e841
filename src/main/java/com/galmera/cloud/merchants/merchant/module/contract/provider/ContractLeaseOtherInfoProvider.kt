/*
 * Binds view type CONTRACT_LEASE_OTHER_INFO to layout_order_other_info, the layout also used by
 * ContractSaleOtherInfoProvider; all other behaviour is inherited from BaseTitleContentProvider.
 */
package com.galmera.cloud.merchants.merchant.module.contract.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class ContractLeaseOtherInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun viewType(): Int {
        return ICommonTabParam.CONTRACT_LEASE_OTHER_INFO
    }

    override fun layout(): Int {
        return R.layout.layout_order_other_info
    }

}
