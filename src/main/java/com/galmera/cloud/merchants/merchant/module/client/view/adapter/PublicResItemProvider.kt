/*
 * Binds one public-resource customer row in the multi-type customer list, registered under
 * LIST_PUBLIC_RES. Each bind fills the label flow and shows the contact with a masked mobile. It
 * then hands the remaining fields to bindData, gives the first row a larger top margin and formats
 * the appointment text. Clicks on mDispenseTv go to the owning adapter's child-click listener.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.changeItemTopMargin
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.flow.FlowTagLayout

class PublicResItemProvider : BaseItemProvider<AssignedBean, BaseViewHolder>() {

    override fun layout(): Int {
        return R.layout.item_for_public_res
    }

    override fun convert(helper: BaseViewHolder?, data: AssignedBean?, position: Int) {
        helper?.let {
            it.addOnClickListener(R.id.mDispenseTv)
            // A new LabelsAdapter is built on every bind, so a recycled row never keeps another
            // row's labels.
            val labelsAdapter = LabelsAdapter(mContext, data.getList())
            it.getView<FlowTagLayout>(R.id.mLabelsFl).adapter = labelsAdapter
            labelsAdapter.notifyDataSetChanged()
            val mobile = data?.mobile ?: ""
            var contactMan = data?.contactName ?: ""
            // Numbers longer than seven characters have indices 3 to 6 hidden, so 12345678901
            // becomes 123****8901; blank or shorter numbers show unchanged.
            val showMobile =
                if (mobile.isBlank() || mobile.length <= 7) {
                    mobile
                } else {
                    mobile.replaceRange(3..6, "****")
                }
            val showContactMan = "联系人：${contactMan}"
                .plus(" | ")
                .plus(showMobile)
            it.setText(R.id.mContactManTv, showContactMan)

            //绑定数据
            it.bindData(data, true)

            //改变item外层间距
            val root = R.id.mCustomerItemCL
            val layoutPosition = helper.layoutPosition

            // The first row gets 16 and every other row gets 8, which leaves extra space above the
            // top of the list.
            val margin = if (layoutPosition == 0) {
                16.0f
            } else {
                8.0f
            }

            it.changeItemTopMargin(mContext, root, margin, layoutPosition)

            spanAppointmentText(it, data)
        }
    }

    override fun viewType(): Int {
        return BaseCustomerListAdapter.LIST_PUBLIC_RES
    }
}
