/*
 * Click handler that clears input focus and opens the region bottom sheet with half dimming. When
 * a region is chosen, it splits the value into province, city and region on the customer, then
 * refreshes the address field.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.ui.CountryBottomDialog

/**
 * Opens the region picker and stores the chosen "province-city-region" value on the customer.
 */
class EnterpriseAddressClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.clearInputViewFocus()
        CountryBottomDialog.create(activity.supportFragmentManager)
                .setDimAmount(0.5f)
                .setViewListener(CountryBottomDialog.ViewListener {
                    // Expects at least three dash-separated parts, as in "A-B-C"; a null result or
                    // fewer parts throws here.
                    val list: List<String> = it?.split("-")!!
                    activity.mCustomerInfo?.province = list[0]
                    activity.mCustomerInfo?.city = list[1]
                    activity.mCustomerInfo?.region = list[2]
                    activity.findViewById<YDInputEditTextView>(R.id.mTextEnterpriseAddress).setContent(activity.mCustomerInfo?.enterpriseAddress)
                })
                .show()
    }

}
