/*
 * Binds each status choice row: it shows the status name, shows the selection marker only when the
 * item is selected, and registers the row container for child clicks so the host's listener can
 * handle the choice.
 */
package com.galmera.cloud.merchants.process.module.task.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ChooseTaskStatusBean

/**
 * @desc：选择状态
 */
class ChooseTaskStatusAdapter(datas: MutableList<ChooseTaskStatusBean>) : BaseQuickAdapter<ChooseTaskStatusBean, BaseViewHolder>(R.layout.list_choose_task_status_process, datas) {

    override fun convert(helper: BaseViewHolder?, item: ChooseTaskStatusBean?) {
        // A null item is skipped, so nothing on that row is set.
        item?.let {
            helper?.setText(R.id.mStateTV, it.name)
                    ?.setVisible(R.id.mStateSelectIV, it.isSelect)
                    ?.addOnClickListener(R.id.mChooseTaskLL)
        }

    }

}
