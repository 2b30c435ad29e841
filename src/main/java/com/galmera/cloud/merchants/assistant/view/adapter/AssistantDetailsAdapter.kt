/*
 * Builds a multi-type list from a mixed List<Any>: getViewType maps each bean's class to one of
 * the TYPE_ constants. The registered providers, one per constant, bind the matching layouts. The
 * account-period provider is kept in a field because its isUnfoldSet is shared state: this
 * adapter's click handler toggles entries in it and the provider reads it when binding. Clicks on
 * the expand icon are wired only for account-period rows, in onCreateViewHolder.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.entity.dto.AssistantAccountPeriodInfo
import com.galmera.cloud.merchants.entity.dto.AssistantAccountPeriodTitle
import com.galmera.cloud.merchants.entity.dto.AssistantBasicInfo
import com.galmera.cloud.merchants.entity.dto.AssistantChargesInfo
import com.galmera.cloud.merchants.entity.dto.AssistantDiscountInfo
import com.galmera.cloud.merchants.entity.dto.AssistantPaymentInfo
import com.galmera.cloud.merchants.entity.dto.AssistantSubLeaseTermInfo
import com.galmera.cloud.merchants.entity.dto.AssistantUnitInfo
import com.galmera.cloud.merchants.entity.dto.AssistantWorkstationInfo
import com.galmera.cloud.merchants.resource.R

class AssistantDetailsAdapter(
    data: List<Any>
) : MultipleItemRvAdapter<Any, BaseViewHolder>(data) {

    /**
     * View type ids; each must equal the viewType() of the provider registered for that bean
     * class, as the discount provider does with TYPE_DISCOUNT_INFO_ITEM.
     */
    companion object {
        /** 基础信息item */
        const val TYPE_BASIC_INFO_ITEM = 101
        /** 单元信息item */
        const val TYPE_UNIT_INFO_ITEM = 102
        /** 费用信息item */
        const val TYPE_CHARGES_INFO_ITEM = 103
        /** 转租期item */
        const val TYPE_SUB_LEASE_TERM_INFO_ITEM = 104
        /** 租赁工位item */
        const val TYPE_WORKSTATION_INFO_ITEM = 105
        /** 折扣item */
        const val TYPE_DISCOUNT_INFO_ITEM = 106
        /** 房间设置说明item */
        const val TYPE_SETTING_INFO_ITEM = 107
        /** 账期说明title */
        const val TYPE_ACCOUNT_PERIOD_INFO_TITLE = 108
        /** 账期说明内容item */
        const val TYPE_ACCOUNT_PERIOD_INFO_ITEM = 109
    }

    /**
     * Initialized before the init block runs finishInitialize, which calls registerItemProvider;
     * declaring this field below init would register null.
     */
    private val accountPeriodInfoItemProvider = AssistantAccountPeriodInfoItemProvider()

    init {
        // Must run in init so that the providers are registered before any row is bound.
        finishInitialize()
        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mShowMoreIcon) {
                // Ignores taps on rows that are not AssistantAccountPeriodInfo; the set is keyed
                // on the wrapped mItem, so a null mItem does nothing.
                val item = this.data.getOrNull(position) as? AssistantAccountPeriodInfo ?: return@setOnItemChildClickListener
                val unfoldSet = accountPeriodInfoItemProvider.isUnfoldSet
                item.mItem?.let {
                    if (unfoldSet.contains(it)) {
                        unfoldSet.remove(it)
                    } else {
                        unfoldSet.add(it)
                    }
                    // Rebinds only this row, so the provider reads the updated set.
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            if (viewType == TYPE_ACCOUNT_PERIOD_INFO_ITEM) {
                addOnClickListener(R.id.mShowMoreIcon)
            }
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(AssistantBasicInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantUnitInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantChargesInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantSubLeaseTermInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantWorkstationInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantDiscountInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantSettingInfoItemProvider())
        mProviderDelegate.registerProvider(AssistantAccountPeriodInfoTitleProvider())
        mProviderDelegate.registerProvider(accountPeriodInfoItemProvider)
    }

    /**
     * AssistantPaymentInfo maps to the setting-info type; any class not listed yields 0, which
     * none of these constants uses.
     */
    override fun getViewType(bean: Any): Int {
        return when (bean) {
            is AssistantBasicInfo -> TYPE_BASIC_INFO_ITEM
            is AssistantUnitInfo -> TYPE_UNIT_INFO_ITEM
            is AssistantChargesInfo -> TYPE_CHARGES_INFO_ITEM
            is AssistantSubLeaseTermInfo -> TYPE_SUB_LEASE_TERM_INFO_ITEM
            is AssistantWorkstationInfo -> TYPE_WORKSTATION_INFO_ITEM
            is AssistantDiscountInfo -> TYPE_DISCOUNT_INFO_ITEM
            is AssistantPaymentInfo -> TYPE_SETTING_INFO_ITEM
            is AssistantAccountPeriodTitle -> TYPE_ACCOUNT_PERIOD_INFO_TITLE
            is AssistantAccountPeriodInfo -> TYPE_ACCOUNT_PERIOD_INFO_ITEM
            else -> 0
        }
    }
}
