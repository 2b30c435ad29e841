/*
 * Binds each customer found by the search to one row that shows its name. Taps on the row
 * container are reported as child clicks through the adapter's item-child listener, not as item
 * clicks.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.SearchFollowUpTargetCustomerBean

class SearchFollowUpTargetCustomerAdapter(
        datas: MutableList<SearchFollowUpTargetCustomerBean>)
    : BaseQuickAdapter<SearchFollowUpTargetCustomerBean, BaseViewHolder>(R.layout.list_search_follow_up_target_customer_item, datas) {
    override fun convert(helper: BaseViewHolder, item: SearchFollowUpTargetCustomerBean) {
        helper.addOnClickListener(R.id.mSearchFollowUpTargetCustomerLl)
                .setText(R.id.mSearchFollowUpTargetCustomerTv, item.name)
    }
}
