/*
 * Pairs the ORDER_SALE_COST_INFO view type with layout_order_sale_cost_info through
 * BaseTitleContentProvider and adds no binding code; the lease counterpart uses
 * layout_order_cost_info instead.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.provider

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.provider.BaseTitleContentProvider

class OrderSaleCostInfoProvider : BaseTitleContentProvider<ICommonTabParam>() {

    override fun layout(): Int {
        return R.layout.layout_order_sale_cost_info
    }

    override fun viewType(): Int {
        return ICommonTabParam.ORDER_SALE_COST_INFO
    }
}
