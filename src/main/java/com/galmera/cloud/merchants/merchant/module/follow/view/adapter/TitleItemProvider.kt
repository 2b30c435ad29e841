/*
 * Supplies the title row for the multi-type search follow-up list. Items of view type SEARCH_TITLE
 * are inflated from the title layout and show the content text of a MerchantSearchTaskFollowUp.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.entity.bean.MerchantSearchTaskFollowUp
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskDetailsBean

class TitleItemProvider : BaseItemProvider<TaskDetailsBean, BaseViewHolder>() {

    override fun layout(): Int = R.layout.item_search_follow_up_title

    override fun viewType(): Int = BaseSearchFollowUpListAdapter.SEARCH_TITLE

    override fun convert(helper: BaseViewHolder?, data: TaskDetailsBean?, position: Int) {
        helper?.run {
            // For items that are not a MerchantSearchTaskFollowUp, the row's text is left unset.
            val merchantSearchTaskFollowUp = data as? MerchantSearchTaskFollowUp
            merchantSearchTaskFollowUp?.let {
                setText(R.id.mTextTitle, it.content)
            }
        }
    }
}
