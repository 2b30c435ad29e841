/*
 * Exposes share and close to the page's JavaScript through @JavascriptInterface. WebView calls
 * these methods off the UI thread, so both hand their work to the activity's UI thread before
 * showing a dialog or finishing.
 */
package com.galmera.cloud.merchants.resource.view.Iview

import android.os.Bundle
import android.webkit.JavascriptInterface
import com.galmera.cloud.merchants.resource.view.activity.ResourceWebViewActivity
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener

/**
 * H5 详情页调用的原生接口 (名称 appBridge): 分享当前详情, 关闭页面
 */
class ResourceWebViewInterface(private val activity: ResourceWebViewActivity) {

    @JavascriptInterface
    fun share() {
        activity.runOnUiThread {
            val fragment = YDShareDialogFragment()
            val bundle = Bundle()
            // The activity's share info reaches the dialog as a serializable argument under
            // "intent_data_key".
            bundle.putSerializable("intent_data_key", activity.initShareInfo())
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager, object : YDShareCancelListener {
                override fun onCancel() {
                    fragment.dialog?.dismiss()
                }
            })
        }
    }

    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finish() }
    }
}
