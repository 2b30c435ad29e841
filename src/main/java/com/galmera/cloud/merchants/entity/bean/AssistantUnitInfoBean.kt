/*
 * Is one row of the unit-info list, where an empty last makes it a header and any other value
 * makes it content.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.assistant.view.adapter.AssistantDetailsUnitInfoAdapter

class AssistantUnitInfoBean(var first: String, var last: String = "") : MultiItemEntity {

    override fun getItemType(): Int {
        if (last == "") return AssistantDetailsUnitInfoAdapter.UNIT_HEADER
        return AssistantDetailsUnitInfoAdapter.UNIT_CONTENT
    }
}
