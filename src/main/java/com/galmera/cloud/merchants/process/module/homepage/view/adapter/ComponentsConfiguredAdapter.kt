/*
 * Shows already configured components in a BaseItemDraggableAdapter list, rendering only each
 * component's firstTitle. It registers moveLl and deleteView as child click targets, whose
 * handling is left to the adapter's child click listener.
 */
package com.galmera.cloud.merchants.process.module.homepage.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ComponentBean

class ComponentsConfiguredAdapter(datas: MutableList<ComponentBean>) :
    BaseItemDraggableAdapter<ComponentBean, BaseViewHolder>(R.layout.list_components_configured, datas) {

    override fun convert(helper: BaseViewHolder?, item: ComponentBean?) {
        // A null item skips binding, so a recycled row keeps whatever text it showed before.
        item?.run {
            helper?.setText(R.id.firstTitleTv, firstTitle)
            helper?.addOnClickListener(R.id.moveLl)
            helper?.addOnClickListener(R.id.deleteView)
        }
    }
}
