/*
 * Registers the account period title layout under the title view type. convertData binds nothing,
 * so the header shows only what its layout holds, while AccountPeriodInfoDecoration paints its
 * background and the gap below it.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.dto.AssistantAccountPeriodTitle
import com.galmera.cloud.merchants.resource.R

class AssistantAccountPeriodInfoTitleProvider : AssistantDetailsInfoItemProvider<AssistantAccountPeriodTitle>(
        R.layout.resource_content_assistant_details_account_period_title,
        AssistantDetailsAdapter.TYPE_ACCOUNT_PERIOD_INFO_TITLE) {
    /**
     * 数据绑定
     */
    override fun convertData(helper: BaseViewHolder, data: AssistantAccountPeriodTitle, position: Int) {
    }
}
