/*
 * Lists urging-notice records, one row per UrgingRecordListBean with its dash-formatted notice
 * time and operator name, and fits the host RecyclerView with two item decorations when the
 * adapter is attached to it.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.toDateYearMonthDayForDash
import com.galmera.cloud.merchants.entity.bean.UrgingRecordListBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.view.decoration.UrgingRecordListDecoration
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.Divider12ItemDecoration

/**
 * @Description 催缴记录
 */
class UrgingRecordListAdapter(datas: MutableList<UrgingRecordListBean>) :
    BaseQuickAdapter<UrgingRecordListBean, BaseViewHolder>(R.layout.list_urging_record_list, datas) {

    override fun convert(helper: BaseViewHolder, item: UrgingRecordListBean) {
        // Only these two text views are set; any other views in list_urging_record_list keep their
        // layout defaults.
        helper.setText(R.id.mItemTimeTv, item.pressNoticeTime.toDateYearMonthDayForDash())
            .setText(R.id.mItemNameTv, item.pressNoticeOperatorName)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context: Context = recyclerView.context
        // Decorations are added each time the adapter is attached; RecyclerView draws them in
        // insertion order, so UrgingRecordListDecoration paints after, and on top of,
        // Divider12ItemDecoration.
        recyclerView.addItemDecoration(
            Divider12ItemDecoration(
                context,
                1
            )
        )
        recyclerView.addItemDecoration(
            UrgingRecordListDecoration(
                recyclerView.context
            )
        )
    }
}
