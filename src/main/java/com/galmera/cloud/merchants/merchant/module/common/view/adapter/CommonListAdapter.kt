/*
 * Renders a list of IListBean rows through five registered item providers. getViewType ignores its
 * row and returns the shared type field, so every row uses the same provider. Set type before the
 * list is bound or refreshed, because holders that already exist keep the view type they were
 * created with.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractSaleListProvider
import com.galmera.cloud.merchants.merchant.module.demand.view.provider.DemandListProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderSaleListProvider
import com.galmera.cloud.merchants.provider.adapter.customer.ContractLeaseListProvider
import com.galmera.cloud.merchants.provider.adapter.customer.OrderLeaseListProvider

class CommonListAdapter(datas: List<IListBean>) : MultipleItemRvAdapter<IListBean, BaseViewHolder>(
    datas
) {

    /**
     * View type returned for every row. It should equal the viewType of one of the providers
     * registered below.
     */
    var type = 0

    init {
        // Runs registerItemProvider and fills the provider delegate. Until it runs, no row can be
        // matched to a provider.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(DemandListProvider())
        mProviderDelegate.registerProvider(OrderLeaseListProvider())
        mProviderDelegate.registerProvider(OrderSaleListProvider())
        mProviderDelegate.registerProvider(ContractLeaseListProvider())
        mProviderDelegate.registerProvider(ContractSaleListProvider())
    }

    override fun getViewType(t: IListBean): Int {
        return type
    }
}
