/*
 * List entry whose getItemType always reports TYPE_PREVIEW (2), so the adapter draws it with the
 * preview layout.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class UnitItemBean : MultiItemEntity {

    override fun getItemType(): Int {
        return TYPE_PREVIEW
    }

    companion object {
        const val TYPE_COMMON = 1
        const val TYPE_PREVIEW = 2
    }
}
