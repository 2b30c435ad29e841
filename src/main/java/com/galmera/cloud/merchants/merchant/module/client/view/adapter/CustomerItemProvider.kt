/*
 * Draws one customer row for the LIST_CUSTOMER type of the multi-type customer list. Each bind
 * sets up the label tags, shows the next-follow tip only when a follow-up time exists, and sets
 * the row's top spacing from the previous row's data. It then hands off to `bindData` and
 * `spanAppointmentText`.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.changeItemTopMargin
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.flow.FlowTagLayout

/**
 * 客户信息的提供者
 *
 */
class CustomerItemProvider : BaseItemProvider<AssignedBean, BaseViewHolder>() {
    override fun layout() = R.layout.item_for_customer

    /**
     * Ties this provider to the rows that BaseCustomerListAdapter marks as LIST_CUSTOMER.
     */
    override fun viewType() = BaseCustomerListAdapter.LIST_CUSTOMER

    override fun convert(helper: BaseViewHolder?, data: AssignedBean?, position: Int) {
        helper?.apply {
            // Both areas report to the adapter's child-click listener rather than the row click.
            addOnClickListener(R.id.mContractCustomerLl, R.id.mWriteFollowUpLl)

            // A new LabelsAdapter is built on every bind, so recycled rows never reuse stale
            // labels.
            val adapter = LabelsAdapter(mContext, data.getList())

            val labelsFl = getView<FlowTagLayout>(R.id.mLabelsFl)
            labelsFl.adapter = adapter
            adapter.notifyDataSetChanged()

            // 设置下一次跟进
            val isShowNextFollow =
                    data?.followUpTimeStr != null && !data?.followUpTimeStr!!.isBlank() ||
                    data?.followUpTimeStr != null && !data?.followUpTimeStr!!.isBlank()
            // Visible when true, GONE when false. The tip needs a non-null, non-blank
            // `followUpTimeStr`.
            setGone(
                    R.id.mNextFollowTipTv,
                    isShowNextFollow
            )
            setText(R.id.mNextFollowTipTv, data?.let { it.getColorFollowWarning() })

            // 根据数据显示或者隐藏item上方的间距
            val previousData = mData?.getOrNull(position - 1)
            // `getOrNull(position - 1)` returns null at position 0, so the first row never counts
            // the previous row. Spacing is kept when the previous row has a non-blank `followTime`
            // or `warningTime`.
            val isShowItemSpace =
                    previousData?.followTime != null && !previousData.followTime!!.isBlank() ||
                    previousData?.warningTime != null && !previousData.warningTime!!.isBlank()

            // The first row always keeps 16. For example, at position 3, if row 2 has both times
            // blank, the margin becomes 0.
            if (!isShowItemSpace && layoutPosition != 0) {
                // 将上间距变为0
                changeItemTopMargin(mContext, R.id.mCustomerItemCL, 0f, layoutPosition)
            } else {
                // 还原上间距为16
                changeItemTopMargin(mContext, R.id.mCustomerItemCL, 16f, layoutPosition)
            }

            bindData(data)

            spanAppointmentText(this, data)

        }
    }

}
