/*
 * Click handler that lists customerTypeDatas in a dialog; the picked description is shown in the
 * field as it is, while the customer record gets the matching enum value.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.entity.CustomerEasTypeEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * Lets the user pick the customer type.
 */
class CustomerTypeClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.showListDialog(activity.customerTypeDatas) { _, s ->
            activity.findViewById<YDInputEditTextView>(R.id.yCustomerType).setContent(s)
            // The lookup goes by display text, so s must match a CustomerEasTypeEnum description.
            activity.mCustomerInfo?.customerType = CustomerEasTypeEnum.getDesc(s).value
        }
    }
}
