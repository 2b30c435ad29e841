/*
 * The close action for SimilarTipClick's dialog. It dismisses the dialog through the activity's
 * dialog helper.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import androidx.appcompat.app.AlertDialog

class SimilarTipClose(private val outer: SimilarTipClick) : ((AlertDialog) -> Unit) {

    override fun invoke(dialog: AlertDialog) {
        outer.activity.mDialogHelper.dismissDialog()
    }
}
