/*
 * Lays out cost information rows, where each TypeKeyValue picks its provider through its own type
 * field. The five registered providers cover the total, expandable, right-aligned, dotted divider
 * and common styles.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue

class CostInfoItemAdapter(datas: List<TypeKeyValue>) : MultipleItemRvAdapter<TypeKeyValue, BaseViewHolder>(datas) {
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SumAmountItemProvider())
        mProviderDelegate.registerProvider(CommonItemProvider())
        mProviderDelegate.registerProvider(ExpandItemProvider())
        mProviderDelegate.registerProvider(RightBigItemProvider())
        mProviderDelegate.registerProvider(DottedItemProvider())
    }

    override fun getViewType(t: TypeKeyValue?): Int {
        // A null item falls back to view type 0.
        return t?.type ?: 0
    }
}
