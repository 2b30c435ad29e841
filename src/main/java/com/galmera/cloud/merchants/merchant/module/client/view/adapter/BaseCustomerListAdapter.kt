package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

/**
 * The row layout is chosen per list through mItemType, not per item, so all rows share one
 * provider.
 */
class BaseCustomerListAdapter<T>(
    data: List<T>? = null
) : MultipleItemRvAdapter<T, BaseViewHolder>(data) {

    /**
     * getViewType reads this value at bind time. Set it before rows are bound.
     */
    var mItemType = LIST_CUSTOMER

    init {
        // Runs after construction so registerItemProvider adds the providers before any row is
        // created.
        finishInitialize()
    }

    /**
     * These values must match each provider's viewType().
     */
    companion object {
        //客户列表
        const val LIST_CUSTOMER = 0

        //线索列表
        const val LIST_CLUE = 1

        //公海列表
        const val LIST_PUBLIC_RES = 2

        //预约线索列表
        const val LIST_APPOINTMENT_CLUES = 3
    }

    override fun registerItemProvider() {
        //注册各列表类型的ItemProvider
        mProviderDelegate.registerProvider(CustomerItemProvider())
        mProviderDelegate.registerProvider(ClueItemProvider())
        mProviderDelegate.registerProvider(PublicResItemProvider())
        mProviderDelegate.registerProvider(AppointmentCluesItemProvider())
    }

    override fun getViewType(t: T): Int {
        return when (mItemType) {
            LIST_CUSTOMER -> {
                LIST_CUSTOMER
            }
            LIST_CLUE -> {
                LIST_CLUE
            }
            LIST_PUBLIC_RES -> {
                LIST_PUBLIC_RES
            }
            LIST_APPOINTMENT_CLUES -> {
                LIST_APPOINTMENT_CLUES
            }
            else -> {
                // An unknown mItemType falls back to the customer layout.
                LIST_CUSTOMER
            }
        }
    }
}
