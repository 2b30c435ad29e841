/*
 * Binds a customer contact row with its name, a formatted phone number and a first-contact flag.
 * Taps on the name-and-phone area are reported through the adapter's child click listener.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.util.FormatUtil

class ContactCustomerAdapter(datas: MutableList<MerchantCustomerContactBean>) : BaseQuickAdapter<MerchantCustomerContactBean, BaseViewHolder>(R.layout.item_for_contact_customer, datas) {

    override fun convert(helper: BaseViewHolder?, item: MerchantCustomerContactBean) {
        // A null name is shown as a single space.
        helper?.setText(R.id.mNameTv, item.name ?: " ")

        val mobile = item.mobile
        val phone = item.phone
        // Mobile takes precedence over phone; when both are null or empty, the text is cleared so
        // a recycled row keeps no previous number.
        if (!mobile.isNullOrEmpty()) {
            helper?.setText(R.id.mPhoneTv, FormatUtil.formatMobileLine(mobile, " "))
        } else if (!phone.isNullOrEmpty()) {
            helper?.setText(R.id.mPhoneTv, FormatUtil.formatMobileLine(phone, " "))
        } else {
            helper?.setText(R.id.mPhoneTv, "")
        }

        helper?.addOnClickListener(R.id.mNameAndPhoneTv)

        // setGone shows the flag only when firstContactFlag equals 1; any other value hides it.
        helper?.setGone(R.id.mFirstContactFlagTv, item.firstContactFlag == 1)
    }
}
