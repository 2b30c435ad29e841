/*
 * Renders the detail screens for solutions, lease and sale orders, and lease and sale contracts as
 * one list of mixed row types. Each element carries its own type, and getViewType passes it
 * straight through, so the provider registered under that view type builds and binds the row.
 * Twenty providers are registered, four per document kind, covering basic, resource, cost and
 * other sections. A screen shows only the sections it puts into the data list, and the rows appear
 * in data order, not registration order.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractLeaseBasicInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractLeaseCostInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractLeaseOtherInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractLeaseResourceInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractSaleBasicInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractSaleCostInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractSaleOtherInfoProvider
import com.galmera.cloud.merchants.merchant.module.contract.provider.ContractSaleResourceInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderLeaseBasicInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderLeaseCostInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderLeaseOtherInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderLeaseResourceInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderSaleBasicInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderSaleCostInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderSaleOtherInfoProvider
import com.galmera.cloud.merchants.merchant.module.order.view.provider.OrderSaleResourceInfoProvider
import com.galmera.cloud.merchants.merchant.module.solution.view.provider.SolutionBasicInfoProvider
import com.galmera.cloud.merchants.merchant.module.solution.view.provider.SolutionCostInfoProvider
import com.galmera.cloud.merchants.merchant.module.solution.view.provider.SolutionOtherInfoProvider
import com.galmera.cloud.merchants.merchant.module.solution.view.provider.SolutionResourceInfoProvider

class CommonDetailAdapter(
    data: List<ICommonTabParam>
) : MultipleItemRvAdapter<ICommonTabParam, BaseViewHolder>(data) {
    /**
     * finishInitialize calls registerItemProvider and sets up the type-to-provider lookup, so it
     * has to run during construction, before any row is bound.
     */
    init {
        finishInitialize()
    }

    /**
     * Providers are stored keyed by their own view type, so registration order does not affect
     * lookup. That is why the contract-sale group, listed in a different order from the other
     * groups, behaves the same way.
     */
    override fun registerItemProvider() {
        // Solution detail sections.
        mProviderDelegate.registerProvider(SolutionCostInfoProvider())
        mProviderDelegate.registerProvider(SolutionOtherInfoProvider())
        mProviderDelegate.registerProvider(SolutionBasicInfoProvider())
        mProviderDelegate.registerProvider(SolutionResourceInfoProvider())
        // Lease order sections: basic, resource, cost and other.
        mProviderDelegate.registerProvider(OrderLeaseBasicInfoProvider())
        mProviderDelegate.registerProvider(OrderLeaseResourceInfoProvider())
        mProviderDelegate.registerProvider(OrderLeaseCostInfoProvider())
        mProviderDelegate.registerProvider(OrderLeaseOtherInfoProvider())
        // Sale order sections, in the same order.
        mProviderDelegate.registerProvider(OrderSaleBasicInfoProvider())
        mProviderDelegate.registerProvider(OrderSaleResourceInfoProvider())
        mProviderDelegate.registerProvider(OrderSaleCostInfoProvider())
        mProviderDelegate.registerProvider(OrderSaleOtherInfoProvider())
        // Lease contract sections.
        mProviderDelegate.registerProvider(ContractLeaseBasicInfoProvider())
        mProviderDelegate.registerProvider(ContractLeaseResourceInfoProvider())
        mProviderDelegate.registerProvider(ContractLeaseCostInfoProvider())
        mProviderDelegate.registerProvider(ContractLeaseOtherInfoProvider())
        // Sale contract sections.
        mProviderDelegate.registerProvider(ContractSaleBasicInfoProvider())
        mProviderDelegate.registerProvider(ContractSaleOtherInfoProvider())
        mProviderDelegate.registerProvider(ContractSaleResourceInfoProvider())
        mProviderDelegate.registerProvider(ContractSaleCostInfoProvider())
    }

    /**
     * The type must equal the view type of one of the registered providers. It is not checked
     * here, so an item whose type matches none has no provider to build its row.
     */
    override fun getViewType(t: ICommonTabParam) = t.type
}
