/*
 * Binds overdue records, showing the reason and the creation time formatted to the minute, and
 * hides the top divider on the first row. When the layout has an action area, it closes the row's
 * swipe menu and registers that area for child clicks.
 */
package com.galmera.cloud.merchants.process.module.task.view.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.entity.bean.task.OverTimeRecord
import com.galmera.cloud.merchants.provider.ui.SwipeMenuLayout

class TaskOverTimeAdapter(datas: List<OverTimeRecord>) : BaseQuickAdapter<OverTimeRecord, BaseViewHolder>(R.layout.item_task_over_time, datas) {


    override fun convert(helper: BaseViewHolder?, item: OverTimeRecord?) {
        helper?.apply {
            setText(R.id.mTextOverdueReason, item?.reasonOverdue)
                    .setText(R.id.mTextCreateTime, DateUtils.getTimeString(item?.createTime, "yyyy-MM-dd HH:mm"))
            setGone(R.id.mTopLineView, (adapterPosition != 0))

            //布局中有操作按钮时，收起侧滑菜单并注册按钮点击
            if (getView<LinearLayout>(R.id.mContactActionLl) != null) {
                // Closing the menu on each bind keeps a recycled row from showing up with another
                // record's menu still open.
                getView<SwipeMenuLayout>(R.id.mSwipeMenuTaskOverSm).quickClose()
                addOnClickListener(R.id.mContactActionLl)
            }

        }
    }

}
