/*
 * Pairs the ORDER_SALE_RESOURCE_INFO view type with layout_resource_info through
 * BaseTitleContentProvider; OrderLeaseResourceInfoProvider shares that layout, so editing it
 * changes both rows.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class OrderSaleResourceInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun layout(): Int {
        return R.layout.layout_resource_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.ORDER_SALE_RESOURCE_INFO
    }
}
