/*
 * Pairs the ORDER_LEASE_BASIC_INFO view type with layout_order_lease_basic_info on top of
 * BaseTitleContentProvider, adding no binding code of its own, so row content comes from that
 * layout and the base class.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class OrderLeaseBasicInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {
    override fun layout(): Int {
        return R.layout.layout_order_lease_basic_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.ORDER_LEASE_BASIC_INFO
    }
}
