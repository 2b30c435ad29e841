/*
 * Hands each list item's tab parameter and the activity's fragment manager to the item's
 * CommonContentView, which that view needs before it can show its fragment.
 */
package com.galmera.cloud.merchants.merchant.module.common.provider

import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.common.view.CommonContentView

abstract class BaseTitleContentProvider<T : ICommonTabParam> : BaseItemProvider<T, BaseViewHolder>() {
    override fun convert(helper: BaseViewHolder?, data: T?, position: Int) {
        helper?.getView<CommonContentView>(R.id.item_view)?.run {
            // The view's context must be a FragmentActivity, or this cast throws.
            initData(data as ICommonTabParam, (context as FragmentActivity).supportFragmentManager)
        }
    }
}
