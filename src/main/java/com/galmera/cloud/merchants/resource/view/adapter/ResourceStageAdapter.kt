/*
 * Stage list for a popup in which one row at a time, chosen by position, is marked selected.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setSelected
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.resource.R

class ResourceStageAdapter : BaseQuickAdapter<ResourceStageBean, BaseViewHolder>(R.layout.resource_item_main_popup_stage) {

    var selector = 0
        set(value) {
            val oldSelector = field
            field = value
            notifyItemChanged(oldSelector)
            notifyItemChanged(field)
        }

    override fun convert(helper: BaseViewHolder?, item: ResourceStageBean?) {
        helper!!.setText(R.id.tv_tab_name, item?.stage)
        helper.setSelected(R.id.tv_tab_name, selector == helper.adapterPosition)
    }

}
