package com.galmera.cloud.merchants.merchant.module.contract.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class ContractSaleOtherInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun viewType(): Int {
        return ICommonTabParam.CONTRACT_SALE_OTHER_INFO
    }

    override fun layout(): Int {
        return R.layout.layout_order_other_info
    }

}
