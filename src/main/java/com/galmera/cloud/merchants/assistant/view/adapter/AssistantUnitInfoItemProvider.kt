/*
 * Binds the unit section of the assistant details list. It sets the project text and shows
 * unitInfoList in a nested RecyclerView through AssistantDetailsUnitInfoAdapter, which is set up
 * on the first bind and refilled with setNewData on later binds.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.entity.dto.AssistantUnitInfo
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.resource.R

/**
 * @Description : 辅助设置详情：单位信息
 * */
class AssistantUnitInfoItemProvider :
    AssistantDetailsInfoItemProvider<AssistantUnitInfo>(
        R.layout.resource_content_assistant_details_unit_info,
        AssistantDetailsAdapter.TYPE_UNIT_INFO_ITEM
    ) {

    override fun convertData(
        helper: BaseViewHolder,
        data: AssistantUnitInfo,
        position: Int
    ) {
        helper.setContentText(R.id.mProjectTv, data.mProject)
            .getView<RecyclerView>(R.id.mUnitInfoRv)?.let {
                // Set up only once per RecyclerView, so the two decorations are not added again. A
                // reused view gets the newly bound unitInfoList.
                if (it.adapter == null) {
                    // The first bound list is passed to the constructor. Later lists arrive
                    // through setNewData in the else branch.
                    it.adapter = AssistantDetailsUnitInfoAdapter(data.unitInfoList)
                    it.layoutManager = AssistantLinearLayoutManager(it.context)
                    // Two decorations are stacked: the unit list decoration, then 22dp of space
                    // below the items.
                    it.addItemDecoration(AssistantUnitListDecoration(it.context))
                    it.addItemDecoration(PeddingDividingDecoration(bottom = it.context.dp2px(22)))
                } else (it.adapter as AssistantDetailsUnitInfoAdapter).setNewData(data.unitInfoList)
            }
    }
}
