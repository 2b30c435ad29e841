/*
 * Adds sharing to the generic web browser screen. When its right button is pressed, it builds a
 * URL share from the intent's "title" extra and data URI. It then shows the share dialog with that
 * information, and cancelling the dialog closes both the dialog and this screen.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import com.td.framework.expand.getStringDataExtra
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE

/**
 * Describe: 新闻舆情 分享
 */
class NewsPublicOpinionShareWebActivity : WebBrowserActivity() {

    /**
     * The ShareInfo is handed to the dialog serialized under "intent_data_key", and url is null if
     * the intent carried no data URI.
     */
    override fun rightClickCallback() {
        val shareInfo =
            ShareInfo(
                ydType = YD_SHARE_TYPE.URL_SHARE,
                title = intent.getStringDataExtra("title"),
                description = "新闻详情",
                url = intent.data?.toString()
            )
        val dialog = YDShareDialogFragment()
        dialog.arguments = Bundle().apply {
            putSerializable("intent_data_key", shareInfo)
        }
        dialog.show(supportFragmentManager, object : YDShareCancelListener {
            override fun onCancel() {
                // Cancelling dismisses the dialog's own window and then finishes the page, so the
                // user leaves the web view entirely.
                dialog.dialog?.dismiss()
                finish()
            }
        })
    }
}
