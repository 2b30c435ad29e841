/*
 * Fills the basic info block with up to three series labels, the total, and an optional discount
 * group holding the price before discount and the discount.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.dto.AssistantBasicInfo
import com.galmera.cloud.merchants.resource.R

class AssistantBasicInfoItemProvider
    : AssistantDetailsInfoItemProvider<AssistantBasicInfo>(R.layout.resource_content_assistant_details_base_info,
    AssistantDetailsAdapter.TYPE_BASIC_INFO_ITEM) {
    /**
     * 数据绑定
     */
    override fun convertData(helper: BaseViewHolder, data: AssistantBasicInfo, position: Int) {
        val mSeries = data.mSeries
        // The three slots are fixed. Example: with two series entries, slots 1 and 2 show them and
        // slot 3 is hidden. Entries past the third are never shown.
        arrayOf(R.id.mBasicInfoTopItem_01, R.id.mBasicInfoTopItem_02, R.id.mBasicInfoTopItem_03)
                .forEachIndexed { index, id ->
                    helper.visibilityOrGone(id, index < mSeries.size) { tv: TextView ->
                        tv.text = mSeries[index]
                    }
                }

        // The total is always written, and the discount group's visibility follows isShowDiscount.
        helper.setText(R.id.mBasicInfoItemTotal, data.mTotal)
                .visibilityOrGone(R.id.mBasicInfoItemDiscountGroup, data.isShowDiscount) { _: View ->
                    helper.setText(R.id.mBasicInfoItemBeforeDiscount, data.mBeforeDiscount)
                            .setText(R.id.mBasicInfoItemDiscount, data.mDiscount)
                }

    }


}
