/*
 * Shows each string in a row with a single text view and registers that view for child clicks, so
 * taps arrive through the adapter's item-child click listener rather than the row click.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R

class TrialDetailResourceNameAdapter(dtats: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_trial_detail_resource_name_adapter, dtats) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.mTrialDetailResourceNameTv,item)
                ?.addOnClickListener(R.id.mTrialDetailResourceNameTv)
    }
}
