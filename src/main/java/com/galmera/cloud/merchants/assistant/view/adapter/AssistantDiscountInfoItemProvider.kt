/*
 * Binds an AssistantDiscountInfo's discount days, end time, rent reduction and property fee
 * reduction into four text views; its view type matches the one
 * AssistantDetailsAdapter.getViewType gives this bean.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.dto.AssistantDiscountInfo
import com.galmera.cloud.merchants.resource.R

/**
 * Description：折扣期信息提供者
 */
internal class AssistantDiscountInfoItemProvider : AssistantDetailsInfoItemProvider<AssistantDiscountInfo>(
    R.layout.resource_content_assistant_details_discount_info, AssistantDetailsAdapter.TYPE_DISCOUNT_INFO_ITEM
) {
    override fun convertData(helper: BaseViewHolder, data: AssistantDiscountInfo, position: Int) {
        // Values are set as they are, with no "--" fallback here.
        helper.setText(R.id.mDiscountDayTv, data.mDiscountDay)
            .setText(R.id.mDiscountEndTimeTv, data.mDiscountEndTime)
            .setText(R.id.mDiscountRentalTv, data.mRentReduction)
            .setText(R.id.mDiscountPropertyTv, data.mPropertyFeeReduction)
    }
}
