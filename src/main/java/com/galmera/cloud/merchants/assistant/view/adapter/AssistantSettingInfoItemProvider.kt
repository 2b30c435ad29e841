/*
 * Binds an AssistantPaymentInfo into the billing-settings section of the assistant details list,
 * under the TYPE_SETTING_INFO_ITEM view type.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.dto.AssistantPaymentInfo
import com.galmera.cloud.merchants.resource.R

/**
 * @Description : 辅助设置详情：计费设置信息
 * */
class AssistantSettingInfoItemProvider :
    AssistantDetailsInfoItemProvider<AssistantPaymentInfo>(
        R.layout.resource_content_assistant_details_setting_info,
        AssistantDetailsAdapter.TYPE_SETTING_INFO_ITEM
    ) {
    override fun convertData(
        helper: BaseViewHolder,
        data: AssistantPaymentInfo,
        position: Int
    ) {
        // The four values are put into their text views exactly as stored in AssistantPaymentInfo,
        // with no formatting or fallback text.
        helper.setText(R.id.mValuationTv, data.mValuation)
            .setText(R.id.mChargingTv, data.mCharging)
            .setText(R.id.mAccountTypeTv, data.mAccountType)
            .setText(R.id.mPaymentCycleTv, data.mPaymentCycle)
    }
}
