/*
 * Lists components that are not configured yet, binding firstTitle and subTitle into each row. It
 * exposes addTv as a child click target, so the host's child click listener decides what adding
 * does.
 */
package com.galmera.cloud.merchants.process.module.homepage.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ComponentBean

class ComponentsNotConfiguredAdapter(datas: MutableList<ComponentBean>) :
    BaseQuickAdapter<ComponentBean, BaseViewHolder>(R.layout.list_components_not_configured, datas) {
    override fun convert(helper: BaseViewHolder?, item: ComponentBean?) {
        // A null item skips binding, leaving the recycled row's earlier text in place.
        item?.run {
            helper?.setText(R.id.firstTitleTv, firstTitle)
            helper?.setText(R.id.subTitleTv, subTitle)
            helper?.addOnClickListener(R.id.addTv)
        }
    }
}
