/*
 * Multi-type adapter that picks each row's layout from its UnitItemBean's itemType: 1 inflates the
 * unit status layout and 2 the preview layout. The two private inner providers only supply layout
 * and type; their convert bodies set no views, so rows show the layouts as inflated.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitItemBean

class UnitGalleryAdapter(list : MutableList<UnitItemBean>) : MultipleItemRvAdapter<UnitItemBean, BaseViewHolder>(list) {

    init {
        // Triggers registerItemProvider so both providers are in place before any row binds.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(CommonUnitProvider())
        mProviderDelegate.registerProvider(PreviewUnitProvider())
    }

    override fun getViewType(t: UnitItemBean): Int {
        // The value is matched against each provider's viewType(), so beans need itemType 1 or 2
        // to get a layout.
        return t.itemType
    }

    private inner class CommonUnitProvider  : BaseItemProvider<UnitItemBean, BaseViewHolder>(){

        override fun layout(): Int {
            return R.layout.item_unit_status
        }

        override fun viewType(): Int {
            // Must stay in step with the itemType values set on the beans; it is paired with
            // item_unit_status.
            return 1
        }

        override fun convert(helper: BaseViewHolder?, data: UnitItemBean?, position: Int) {
        }

    }

    private inner class PreviewUnitProvider : BaseItemProvider<UnitItemBean, BaseViewHolder>(){

        override fun layout(): Int {
            return R.layout.item_unit_detail_preview
        }

        override fun viewType(): Int {
            // Paired with item_unit_detail_preview; beans with itemType 2 take this layout.
            return 2
        }

        override fun convert(helper: BaseViewHolder?, data: UnitItemBean?, position: Int) {
        }

    }
}
