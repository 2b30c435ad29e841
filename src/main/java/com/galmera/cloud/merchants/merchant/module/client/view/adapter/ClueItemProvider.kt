/*
 * Binds AssignedBean rows of the LIST_CLUE view type in a multi-type customer list. Each bind
 * registers clicks on three action areas and shows a follow-up tip only when a follow-up time
 * string exists. It then sets the card's top margin from the row before it and finishes with
 * bindData and spanAppointmentText.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.changeItemTopMargin
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.merchant.R

class ClueItemProvider : BaseItemProvider<AssignedBean, BaseViewHolder>() {

    override fun layout(): Int = R.layout.item_for_clue

    override fun viewType(): Int = BaseCustomerListAdapter.LIST_CLUE

    override fun convert(helper: BaseViewHolder?, data: AssignedBean?, position: Int) {
        helper?.let { viewHolder ->
            viewHolder.addOnClickListener(
                R.id.mContractCustomerLl,
                R.id.mWriteFollowUpLl,
                R.id.mTurnCustomerLl
            )
            // 显示设置下次跟进时间提醒
            val isFollowing = !data?.followUpTimeStr.isNullOrBlank()
            // BaseViewHolder.setGone shows the tip when isFollowing is true and removes it from
            // layout (GONE) otherwise.
            viewHolder.setGone(R.id.mNextFollowTipTv, isFollowing)
            viewHolder.setText(
                R.id.mNextFollowTipTv,
                data?.let { t -> t.getColorFollowWarning() }
            )
            // 判断上一个item是否有跟进时间或预警时间
            val previousData = mData?.getOrNull(position - 1)
            val isPreviousHasTime = !previousData?.followTime.isNullOrBlank()
            val isPreviousHasWarningTime = !previousData?.warningTime.isNullOrBlank()
            // The margin is 0 only when the previous row has neither followTime nor warningTime
            // and this is not the first row; otherwise it is 16. At position 0, getOrNull(-1)
            // gives null, but the layoutPosition check still sends it to 16.
            if (!isPreviousHasTime && !isPreviousHasWarningTime && viewHolder.layoutPosition != 0) {
                // 间距
                viewHolder.changeItemTopMargin(
                    mContext, R.id.mCustomerItemCL,
                    0f, viewHolder.layoutPosition
                )
            } else {
                viewHolder.changeItemTopMargin(
                    mContext, R.id.mCustomerItemCL,
                    16f, viewHolder.layoutPosition
                )
            }
            // 绑定数据
            viewHolder.bindData(data)
            spanAppointmentText(viewHolder,data)
        }
    }
}
