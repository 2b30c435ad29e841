/*
 * Binds a key and value in the right-side large-text layout for TypeKeyValue items of type
 * TYPE_RIGHT_BIG.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue

/**
 * 右侧--文字-文字样式
 */
internal class RightBigItemProvider : BaseItemProvider<TypeKeyValue, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.item_cost_info_right_big
    }

    override fun convert(helper: BaseViewHolder?, data: TypeKeyValue, position: Int) {
        // The value is cast to String, so items of this type must carry text; any other value
        // throws ClassCastException. A null helper skips binding.
        helper?.setText(R.id.mTextKey, data.key)
            ?.setText(R.id.mTextValue, data.value as String)
    }

    override fun viewType(): Int {
        return TypeKeyValue.TYPE_RIGHT_BIG
    }
}
