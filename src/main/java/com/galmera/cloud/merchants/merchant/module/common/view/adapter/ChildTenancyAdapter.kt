/*
 * Lists rent periods using one of three item providers. The provider is chosen by a single charge
 * type shared by the whole adapter, not by any field of the individual period.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.merchant.entity.bean.PeriodListBean

class ChildTenancyAdapter(
    private var costChargeType: String? = "fixed",
    datas: MutableList<PeriodListBean>
) : MultipleItemRvAdapter<PeriodListBean, BaseViewHolder>(datas) {

    companion object {
        const val FIXED = 0
        const val TURNOVER = 1
        const val GUARANTEE = 2
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(FixedItemProvider())
        mProviderDelegate.registerProvider(TurnoverItemProvider())
        mProviderDelegate.registerProvider(GuaranteeItemProvider())
    }

    /**
     * The item is ignored, so every row gets the same type. A null or unrecognised charge type
     * falls through to GUARANTEE.
     */
    override fun getViewType(t: PeriodListBean?): Int {
        return when (costChargeType) {
            "fixed" -> FIXED
            "turnover" -> TURNOVER
            else -> GUARANTEE
        }
    }

    /**
     * finishInitialize triggers registerItemProvider. It can rely on costChargeType because
     * constructor properties are initialised before this block runs.
     */
    init {
        finishInitialize()
    }
}
