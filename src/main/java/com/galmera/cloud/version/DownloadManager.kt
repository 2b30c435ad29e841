package com.galmera.cloud.version

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a downloaded apk to the system installer.
 */
object DownloadManager {

    /**
     * Clears the progress notification and starts the installer for apk, shared through the app's
     * file provider (BrowserFileProvider, authority "<package>.fileProvider").
     */
    @JvmStatic
    fun install(context: Context, apk: File, notifyManager: NotificationManager?, notificationId: Int) {
        notifyManager?.cancel(notificationId)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", apk)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
