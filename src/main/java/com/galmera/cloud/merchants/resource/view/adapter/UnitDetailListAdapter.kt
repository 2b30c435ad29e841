/*
 * Multi-type RecyclerView adapter for unit information lists. It registers four providers for rent
 * and sale orders and contracts. getViewType returns the single `type` field for every item, so
 * all rows use whichever provider matches it. Set `type` before the data is shown.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.resource.view.provider.ContractRentProvider
import com.galmera.cloud.merchants.resource.view.provider.ContractSaleProvider
import com.galmera.cloud.merchants.resource.view.provider.OrderRentProvider
import com.galmera.cloud.merchants.resource.view.provider.OrderSaleProvider

/**
 * @Description 房源信息列表的适配器
 */
class UnitDetailListAdapter(datas: List<IListBean>) : MultipleItemRvAdapter<IListBean, BaseViewHolder>(datas) {

    /**
     * Must equal one registered provider's viewType. After changing it, a refresh is needed for
     * rows already bound.
     */
    var type = 0

    init {
        // Registers the providers via registerItemProvider. It must run in init so the providers
        // exist before the first bind.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(OrderRentProvider())
        mProviderDelegate.registerProvider(ContractRentProvider())
        mProviderDelegate.registerProvider(OrderSaleProvider())
        mProviderDelegate.registerProvider(ContractSaleProvider())
    }

    override fun getViewType(t: IListBean): Int {
        return type
    }


}
