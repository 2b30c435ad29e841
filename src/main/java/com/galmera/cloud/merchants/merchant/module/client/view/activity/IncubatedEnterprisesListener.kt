package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * Stores whether the customer is an incubated enterprise; any answer other than "否" counts as yes.
 */
class IncubatedEnterprisesListener(private val activity: EditCustomerDataActivity) : (Int, String) -> Unit {
    /**
     * The position is ignored, so only the text decides the stored value.
     */
    override fun invoke(position: Int, text: String) {
        activity.findViewById<YDInputEditTextView>(R.id.yHatchEnterpriseTv).setContent(text)
        // Stored as 1 or 0, never as the text.
        activity.mCustomerInfo?.incubatedEnterprises = if (text != "否") 1 else 0
    }
}
