/*
 * Returns a dialog callback that opens the system app-details settings page for this package,
 * ignoring the dialog argument.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/** Dialog action that opens the system details page of this app. */
fun nearbyEnterpriseOpenSettingsAction(activity: NearbyEnterpriseActivity) =
    with(activity) {
        fun(it: AlertDialog) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", this@with.packageName, null)
            }.run {
                // An exception from starting the settings activity is caught and only printed, so
                // it does not propagate out of the callback.
                try {
                    this@with.startActivity(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
