/*
 * The cancel action of the confirmation dialog built by CustomerPerfectClick. It only dismisses
 * the activity's dialog.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import androidx.appcompat.app.AlertDialog

class CustomerPerfectCancel(private val outer: CustomerPerfectClick) : ((AlertDialog) -> Unit) {

    override fun invoke(dialog: AlertDialog) {
        outer.activity.dismissDialog()
    }
}
