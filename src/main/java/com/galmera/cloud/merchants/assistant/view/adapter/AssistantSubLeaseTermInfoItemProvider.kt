/*
 * Binds the sub-lease term section of the assistant details list. It shows the rising proportion,
 * reformatted using the data's decimalScale, and fills a nested RecyclerView with the period list
 * through a RentTrialAdapter.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.entity.dto.AssistantSubLeaseTermInfo
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper

/**
 * @Description :  辅助设置详情 转租期条款
 * */
class AssistantSubLeaseTermInfoItemProvider :
    AssistantDetailsInfoItemProvider<AssistantSubLeaseTermInfo>(
        R.layout.resource_content_assistant_details_sub_lease_term_info,
        AssistantDetailsAdapter.TYPE_SUB_LEASE_TERM_INFO_ITEM
    ) {
    /**
     * The nested adapter takes the rent and property flags and the decimalScale only when it is
     * first created. Later binds on the same view update only its periodList.
     */
    override fun convertData(
        helper: BaseViewHolder,
        data: AssistantSubLeaseTermInfo,
        position: Int
    ) {
        // 去掉末尾的百分号后再格式化
        val risingProportion = with(data) { risingProportion.substring(0, risingProportion.length - 1) }

        // risingProportion must end in one trailing character and the rest must be plain integer
        // text: "5%" becomes "5", then 5, then goes through the scale-based format with "%" added
        // back. A decimal value such as "2.5" or an empty string throws instead.
        helper.setText(
            R.id.mRisingProportionTv,
            GenerallySubLeaseHelper.getJavaEditLeaseDecimalFormat(data.decimalScale).format(risingProportion.toInt()).toString() + "%"
        )
            .getView<RecyclerView>(
                R.id.mSubLeaseTermRv
            )?.let {
                // The nested list is built only on the first bind of this RecyclerView, so
                // decorations do not stack. A reused view gets the newly bound periodList.
                if (it.adapter == null) {
                    // Each row of the nested list uses the little-assistant-details item layout.
                    val adapter = RentTrialAdapter(R.layout.resource_item_little_assistant_details)
                    // Sets whether the rent and property price tags are shown, and the number of
                    // decimals for amounts. Both must be set before setNewData so the first
                    // binding uses them.
                    adapter.setRentPropertyFlag(data.showRentalPriceTag,data.showPropertyPriceTag)
                    adapter.setRentDecimal(data.decimalScale)
                    adapter.setNewData(data.periodList)
                    it.layoutManager = AssistantLinearLayoutManager(it.context)
                    it.adapter = adapter
                    // Adds 8dp of space above and 16dp below the nested list's items. This runs
                    // inside the first-bind branch, so the spacing is added only once.
                    it.addItemDecoration(PeddingDividingDecoration(top = it.context.dp2px( 8),bottom = it.context.dp2px(16)))
                } else (it.adapter as RentTrialAdapter).setNewData(data.periodList)
            }
    }
}
