/*
 * Binds a plain key/value pair to a two-text row for items of type TypeKeyValue.TYPE_COMMON.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue

internal class CommonItemProvider : BaseItemProvider<TypeKeyValue, BaseViewHolder>() {
    override fun viewType() = TypeKeyValue.TYPE_COMMON
    override fun layout(): Int {
        return R.layout.item_cost_info_normal
    }

    override fun convert(helper: BaseViewHolder?, data: TypeKeyValue, position: Int) {
        // value must be a non-null String, or the cast throws. A null helper skips binding
        // entirely.
        helper?.setText(R.id.mTextKey, data.key)?.setText(R.id.mTextValue, data.value as String)
    }
}
