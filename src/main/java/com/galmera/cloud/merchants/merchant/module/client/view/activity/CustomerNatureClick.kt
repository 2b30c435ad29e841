/*
 * Click handler that offers customerNatureDatas in a list dialog and, on selection, shows the
 * chosen text in the nature field and stores that same text as customerEasNatureDesc.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * Lets the user pick the customer nature.
 */
class CustomerNatureClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.showListDialog(activity.customerNatureDatas) { _, s ->
            activity.findViewById<YDInputEditTextView>(R.id.yCustomerNature).setContent(s)
            activity.mCustomerInfo?.customerEasNatureDesc = s
        }
    }
}
