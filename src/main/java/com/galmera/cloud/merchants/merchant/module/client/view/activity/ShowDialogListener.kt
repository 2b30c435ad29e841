/*
 * Adapts a no-argument action into a dialog callback that ignores the AlertDialog.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import androidx.appcompat.app.AlertDialog

internal class ShowDialogListener(private val todo:()->Unit) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        todo.invoke()
    }
}
