/*
 * Click handler that lists the whetherList options. The chosen text goes to the listed field,
 * while listType stores covertWhether applied to the picked position rather than to the text.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * Lets the user choose whether the customer is listed.
 */
class IsListedClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.showListDialog(activity.whetherList) { i, s ->
            activity.findViewById<YDInputEditTextView>(R.id.mRadioGroupOnSale).setContent(s)
            activity.mCustomerInfo?.listType = activity.covertWhether(i)
        }
    }

}
