/*
 * Pairs the ORDER_LEASE_OTHER_INFO view type with layout_order_other_info through
 * BaseTitleContentProvider; OrderSaleOtherInfoProvider uses the same layout, so editing it changes
 * both rows.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class OrderLeaseOtherInfoProvider: BaseTitleContentProvider<ICommonTabParam>() {

    override fun layout(): Int {
        return R.layout.layout_order_other_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.ORDER_LEASE_OTHER_INFO
    }
}
