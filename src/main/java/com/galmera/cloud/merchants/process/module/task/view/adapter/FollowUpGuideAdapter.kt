/*
 * Lists guide entries by name, and tapping a row passes that entry's url to onItemClick, which the
 * host assigns.
 */
package com.galmera.cloud.merchants.process.module.task.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.FollowUpGuideBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class FollowUpGuideAdapter constructor(datas: List<FollowUpGuideBean>) : BaseQuickAdapter<FollowUpGuideBean, BaseViewHolder>(R.layout.item_look_up_guide, datas) {

    /**
     * Taps do nothing while this is null.
     */
    var onItemClick: ((String) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: FollowUpGuideBean?) {
        item?.let { bean ->
            helper.setText(R.id.tvContent, bean.name)
            // The callback is read when the tap happens, so setting onItemClick after rows are
            // bound still takes effect.
            helper.itemView.setOnDelayClickListener {
                onItemClick?.invoke(bean.url)
            }
        }
    }

}
