/*
 * Supplies the divider row that separates the expected start and end dates. It inflates a fixed
 * layout and binds nothing from its item.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue

/**
 * 预计起保日期-预计终保日期分割item样式
 */
internal class DottedItemProvider : BaseItemProvider<TypeKeyValue, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.layout_item_start_end_circle
    }

    /**
     * Nothing is bound here, so the item's key and value are never shown for this view type.
     */
    override fun convert(helper: BaseViewHolder?, data: TypeKeyValue?, position: Int) {
    }

    override fun viewType(): Int {
        return TypeKeyValue.TYPE_DEVIDER_DOTTED
    }
}
