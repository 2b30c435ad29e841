/*
 * Binds an AssistantWorkstationInfo into the workstation section of the assistant details list,
 * under TYPE_WORKSTATION_INFO_ITEM.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.dto.AssistantWorkstationInfo
import com.galmera.cloud.merchants.resource.R

/**
 * @Description : 辅助设置详情：工位信息
 * */
class AssistantWorkstationInfoItemProvider :
    AssistantDetailsInfoItemProvider<AssistantWorkstationInfo>(
        R.layout.resource_content_assistant_details_workstation_info,
        AssistantDetailsAdapter.TYPE_WORKSTATION_INFO_ITEM
    ) {
    override fun convertData(
        helper: BaseViewHolder,
        data: AssistantWorkstationInfo,
        position: Int
    ) {
        // The count and the price are shown exactly as stored, with no formatting added here.
        helper.setText(R.id.mWorkstationCountTv, data.mCount)
            .setText(R.id.mWorkstationPriceTv, data.mPrice)
    }
}
