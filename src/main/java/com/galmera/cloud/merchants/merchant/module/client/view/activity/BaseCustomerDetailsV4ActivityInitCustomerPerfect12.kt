package com.galmera.cloud.merchants.merchant.module.client.view.activity

import androidx.appcompat.app.AlertDialog

class BaseCustomerDetailsV4ActivityInitCustomerPerfect12(private val outer: BaseCustomerDetailsV4ActivityInitCustomerPerfect1) : ((AlertDialog) -> Unit) {

    override fun invoke(dialog: AlertDialog) {
        // Cancel only closes the dialog and opens no page.
        outer.activity.dismissDialog()
    }
}
