/*
 * Binds one approval task per row: its name, a top line and dash connector placed by row position,
 * and a nested vertical list of the task's operators built by ProcessTaskOperatorsAdapter.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.process.ProcessTaskDetails
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone

/**
 * <pre>
 *     description：流程进度 - 适配器 - V3.0
 * </pre>
 */
class ProcessDetailsListAdapterV3(data: List<ProcessTaskDetails>)
    : BaseQuickAdapter<ProcessTaskDetails, BaseViewHolder>(
    R.layout.list_view_item_approval_record_layout,
    data
) {

    override fun convert(helper: BaseViewHolder?, item: ProcessTaskDetails?) {
        helper?.apply {
            setText(R.id.mTaskNameTv, item?.taskName)
            val mLineView = getView<View>(R.id.mLineView)
            // The top line is hidden on the first row with INVISIBLE, so it still takes up its
            // space.
            mLineView.visibility = if (adapterPosition != 0) View.VISIBLE else View.INVISIBLE
            val mDashView = getView<View>(R.id.mDashView)
            // The dash shows on every row except the last one, at position data.size - 1.
            mDashView.visibilityOrGone(adapterPosition != data.size - 1)

            //设置审批任务明细
            val mRecyclerView = getView<RecyclerView>(R.id.mRecyclerView)
            mRecyclerView.layoutManager =
                LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.VERTICAL }

            // A new layout manager and nested adapter are set on every bind. A null item or a null
            // operator list gives an empty list.
            val operatorList = item?.taskOperators ?: arrayListOf()
            mRecyclerView.adapter = ProcessTaskOperatorsAdapter(operatorList)
        }
    }
}
