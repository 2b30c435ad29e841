/*
 * Binds the charges block. It sets the start and end time, then shows or hides the property price
 * row and the rental price row, each by its own flag. Each shown row gets its title and content
 * through its AssistantItemController.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.entity.dto.AssistantChargesInfo
import com.galmera.cloud.merchants.resource.R

class AssistantChargesInfoItemProvider
    : AssistantDetailsInfoItemProvider<AssistantChargesInfo>(R.layout.resource_content_assistant_details_charges_info,
    AssistantDetailsAdapter.TYPE_CHARGES_INFO_ITEM) {
    override fun convertData(helper: BaseViewHolder, data: AssistantChargesInfo, position: Int) {
        helper.setContentText(R.id.mStartEndTimeTv, data.mStartEndTime)
                .visibilityOrGone(R.id.mPropertyPriceTv, data.isPropertyPrice) { controller: AssistantItemController ->
                    controller.setTitleText(data.mPropertyPriceTitle)
                    controller.setContentText(data.mPropertyPriceContent)
                }.visibilityOrGone(R.id.mRentalPriceTv, data.isRentalPrice) { controller: AssistantItemController ->
                    controller.setTitleText(data.mRentalPriceTitle)
                    controller.setContentText(data.mRentalPriceContent)
                    // Only the rental row controls a bottom line, and only while that row is
                    // visible.
                    controller.showBottomLine(data.isShowLine)

                }
    }
}
