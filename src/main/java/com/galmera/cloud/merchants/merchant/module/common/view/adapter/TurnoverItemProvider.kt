/*
 * Binds one lease period row in a multi-type list: a zero-padded sequence number, the period's
 * start and end dates, and a nested vertical list of the period's royalty entries.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.PeriodListBean

internal class TurnoverItemProvider: BaseItemProvider<PeriodListBean,BaseViewHolder>() {
    override fun layout(): Int = R.layout.child_turnover_item

    /**
     * Type key 1 is the value the multi-type adapter matches to pick this provider for a row.
     */
    override fun viewType(): Int = 1

    override fun convert(helper: BaseViewHolder?, data: PeriodListBean, position: Int) {
        if(helper==null)return
        // Numbers start at 1 and are padded below 10, so position 4 shows "05" and position 9
        // shows "10".
        val pos = position + 1
        if (pos < 10) {
            helper.setText(R.id.mNumber, "0$pos")
        } else {
            helper.setText(R.id.mNumber, pos.toString())
        }

        helper.setText(R.id.mTime, "租期："+ DateUtils.getTimeString(data.periodStartDate, DateUtils.FORMAT_1) +
                " 至 "+ DateUtils.getTimeString(data.periodEndDate, DateUtils.FORMAT_1)
        )

        val recyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // A null royalty list gives an empty nested adapter, and every bind sets a new layout
        // manager and adapter.
        recyclerView.adapter = TurnoverItemAdapter(data.royaltyList?: arrayListOf())
    }
}
