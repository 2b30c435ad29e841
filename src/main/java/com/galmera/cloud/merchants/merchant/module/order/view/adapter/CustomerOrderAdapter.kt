/*
 * Binds CustomerOrderBean rows for a customer's order list, where listType 1 styles rows as lease
 * (租, red) and any other value as sale (售, blue). Each row's status enum is built from listType
 * and statusCode on first bind and cached on the bean. Row 0 gets a larger top margin and is the
 * only row that shows the summary views.
 */
package com.galmera.cloud.merchants.merchant.module.order.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.changeItemTopMargin
import com.td.framework.ui.text.PressTextView
import com.galmera.cloud.merchants.entity.bean.customer.LeaseAndScaleOrderStatusEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerOrderBean

class CustomerOrderAdapter(datas: MutableList<CustomerOrderBean>, var listType: Int) :
        BaseQuickAdapter<CustomerOrderBean, BaseViewHolder>(R.layout.customer_list_customer_order, datas) {

    override fun convert(helper: BaseViewHolder, item: CustomerOrderBean) {
        // The first row gets a top margin of 16.0f and every other row gets 8.0f.
        helper.changeItemTopMargin(
                mContext, R.id.mCustomerOrderRootRl, if (helper.layoutPosition == 0) {
            16.0f
        } else {
            8.0f
        }, helper.layoutPosition)
        // This registers mItemRootCl for the adapter's child click callback, so clicks there are
        // delivered through it.
        helper.addOnClickListener(R.id.mItemRootCl)
        helper.getView<PressTextView>(R.id.mOrderTypeTv).run {
            setNormalBackgroundColor(if (listType == 1) 0xFFFF8991.toInt() else 0xFF0081FF.toInt())
            text = if (listType == 1) "租" else "售"
        }
        helper.setText(R.id.mSumSubTitleTxtTv, if (listType == 1) "个订单" else "个认购单")
        // The enum is cached on the item, so a later change to listType does not restyle rows that
        // were already bound.
        if (item.mLeaseAndScaleOrderStatusEnum == null) {
            item.mLeaseAndScaleOrderStatusEnum =
                    LeaseAndScaleOrderStatusEnum.newInstance(listType, item.statusCode)
        }
        helper.getView<PressTextView>(R.id.mOrderStatusTv).run {

            setNormalBackgroundColor(item.mLeaseAndScaleOrderStatusEnum!!.statusBackgroundColor)
            setNormalTextColor(item.mLeaseAndScaleOrderStatusEnum!!.statusTextColor)
            text = item.mLeaseAndScaleOrderStatusEnum!!.statusName
        }
        val isHeader = helper.layoutPosition == 0
        // In this adapter's BaseViewHolder, setGone(id, true) makes the view visible, so the count
        // and summary views appear only at layoutPosition 0.
        helper.setGone(R.id.mSumTextTv, isHeader)
        helper.setGone(R.id.mSumNumberTextTv, isHeader)
        helper.setGone(R.id.mSumSubTitleTxtTv, isHeader)
    }
}
