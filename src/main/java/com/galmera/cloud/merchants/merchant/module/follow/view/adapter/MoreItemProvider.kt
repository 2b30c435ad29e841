/*
 * Binds the "more" row of the follow-up search list, registered under SEARCH_MORE, by showing the
 * content text of a MerchantSearchTaskFollowUp.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.entity.bean.MerchantSearchTaskFollowUp
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean

class MoreItemProvider : BaseItemProvider<TaskDetailsBean, BaseViewHolder>() {

    override fun viewType(): Int {
        return BaseSearchFollowUpListAdapter.SEARCH_MORE
    }

    override fun layout(): Int {
        return R.layout.item_search_follow_up_more
    }

    /**
     * A null holder, or any bean that is not a MerchantSearchTaskFollowUp, leaves mTextMore
     * untouched.
     */
    override fun convert(helper: BaseViewHolder?, data: TaskDetailsBean?, position: Int) {
        helper?.run {
            (data as? MerchantSearchTaskFollowUp)?.run {
                setText(R.id.mTextMore, content)
            }
        }
    }
}
