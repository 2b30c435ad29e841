/*
 * Binds unit-info rows of two kinds, chosen by each bean's itemType: a header layout that shows
 * first, and a content layout that shows first and last.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.AssistantUnitInfoBean
import com.galmera.cloud.merchants.resource.R

class AssistantDetailsUnitInfoAdapter(data: MutableList<AssistantUnitInfoBean>) :
    BaseMultiItemQuickAdapter<AssistantUnitInfoBean, BaseViewHolder>(data) {

    companion object {
        /**
         * Readable anywhere but settable only here, so the ids registered in init stay fixed.
         */
        var UNIT_HEADER = 100
            private set

        var UNIT_CONTENT = 200
            private set
    }

    init {
        addItemType(UNIT_HEADER, R.layout.resource_item_assistant_details_unit_header)
        addItemType(UNIT_CONTENT, R.layout.resource_item_assistant_details_unit_content)
    }

    override fun convert(helper: BaseViewHolder, item: AssistantUnitInfoBean) {
        // An itemType other than these two ids binds nothing.
        when (item.itemType) {
            UNIT_HEADER -> {
                helper.setText(R.id.mItemText, item.first)
            }
            UNIT_CONTENT -> {
                helper.setText(R.id.mItemText, item.first)
                    .setText(R.id.mItemEndText, item.last)
            }
        }
    }

}
