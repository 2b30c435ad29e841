/*
 * Binds each contract record to one list row. The row's type badge comes from the adapter's
 * listType. The status badge takes its text and colours from a status object that is built once
 * per item and cached on that item. The first row gets a larger top margin and is the only row
 * whose summary views are shown. A click on each row's root view is registered as a child click.
 */
package com.galmera.cloud.merchants.merchant.module.contract.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.changeItemTopMargin
import com.td.framework.ui.text.PressTextView
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleContractStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerContractBean

class CustomerContractAdapter(datas: MutableList<CustomerContractBean>,
                              var listType: Int) : BaseQuickAdapter<CustomerContractBean, BaseViewHolder>(R.layout.customer_list_customer_order, datas) {

    override fun convert(helper: BaseViewHolder?, item: CustomerContractBean) {
        helper?.run {
            // Position 0 gets a 16f top margin and every other row gets 8f; layoutPosition is
            // passed along as well.
            changeItemTopMargin(mContext, R.id.mCustomerOrderRootRl, if (layoutPosition == 0) 16f else 8f, layoutPosition)
            addOnClickListener(R.id.mItemRootCl)

            getView<PressTextView>(R.id.mOrderTypeTv).run {
                // listType 1 selects the pink colour and the "租" label; any other value, 0
                // included, falls to blue and "售". The hex literals are Long in Kotlin, so toInt()
                // narrows them to the ARGB Int the setter takes.
                setNormalBackgroundColor((if (listType == 1) 0xFFFF8991 else 0xFF0081FF).toInt())
                text = if (listType == 1) "租" else "售"
            }
            setText(R.id.mSumSubTitleTxtTv, "个合同")
            // The status is built from listType and statusCode only while the cached field is
            // null, so rebinding the same item reuses it; the !! reads below depend on it being
            // set here.
            if (item.mLeaseAndScaleContractStatusEnum == null) {
                item.mLeaseAndScaleContractStatusEnum = LeaseAndScaleContractStatusEnum.newInstance(listType, item.statusCode)
            }
            getView<PressTextView>(R.id.mOrderStatusTv).run {
                setNormalBackgroundColor(item.mLeaseAndScaleContractStatusEnum!!.statusBackgroundColor)
                setNormalTextColor(item.mLeaseAndScaleContractStatusEnum!!.statusTextColor)
                text = item.mLeaseAndScaleContractStatusEnum!!.statusName
            }

            // With setGone(id, visible), the three summary views are VISIBLE at layoutPosition 0
            // and GONE on every other row.
            val showSumBottom = layoutPosition == 0
            setGone(R.id.mSumTextTv, showSumBottom)
            setGone(R.id.mSumNumberTextTv, showSumBottom)
            setGone(R.id.mSumSubTitleTxtTv, showSumBottom)
        }
    }
}
