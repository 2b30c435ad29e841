/*
 * Pairs the ORDER_SALE_OTHER_INFO view type with layout_order_other_info through
 * BaseTitleContentProvider; OrderLeaseOtherInfoProvider uses the same layout, so editing it
 * changes both rows.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class OrderSaleOtherInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun layout(): Int {
        return R.layout.layout_order_other_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.ORDER_SALE_OTHER_INFO
    }
}
