/*
 * Click handler that shows customerListingArea in a list dialog and writes the chosen text both to
 * the listing-area field and to the customer's listArea.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * Lets the user pick the listing area.
 */
class ListingAreaClick(private val activity: EditCustomerDataActivity) : () -> Unit {
    override fun invoke() {
        activity.showListDialog(activity.customerListingArea) { _, s ->
            activity.findViewById<YDInputEditTextView>(R.id.mListingArea).setContent(s)
            activity.mCustomerInfo?.listArea = s
        }

    }


}
