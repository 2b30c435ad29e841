/*
 * Hosts a Flutter screen and answers two calls on the base class's method channel: "openShare"
 * turns the call arguments into a map and opens a URL share dialog, and "nativeBack" closes the
 * activity. The dialog's ShareInfo combines a title using the project name from TokenHelper, a
 * description chosen from the map's rent fields, and a link built from the map's uniqueKey and the
 * manager number. The dialog is kept in a field so that its cancel callback can dismiss it.
 */
package com.galmera.cloud.merchants.global.flutter

import android.os.Bundle

import com.td.framework.utils.L
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.flutter.YDFlutterActivity
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareBitmapInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE

import io.flutter.embedding.engine.FlutterEngine

class AssistantFlutterActivity : YDFlutterActivity() {
    private var shareDialog: YDShareDialogFragment? = null

    override fun initChannel(flutterEngine: FlutterEngine) {
        // The base setup runs before channel is used here, and the handler set below replaces any
        // earlier handler on that channel.
        super.initChannel(flutterEngine)
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "openShare" -> {
                    // The arguments are passed to getMap as text, and Flutter gets a null reply
                    // once the dialog is shown, so it does not wait for the share result.
                    val jsonStr: String = call.arguments.toString()
                    val map: HashMap<String, Any> = getMap(jsonStr)
                    showShareDialog(map)
                    result.success(null)
                }
                "nativeBack" -> {
                    // The reply is sent before finish so the Flutter call completes before the
                    // activity closes.
                    result.success(null)
                    finish()
                }
                else -> result.notImplemented()
            }
        }
    }

    /**
     * 弹出分享框
     */
    fun showShareDialog(args: HashMap<String, Any>) {
        // Each call creates a new dialog, and the field keeps only the latest one, so
        // dismissShareDialog closes only that one.
        shareDialog = YDShareDialogFragment()
        val shareInfo = ShareInfo(
            YD_SHARE_TYPE.URL_SHARE,
            null,
            ShareBitmapInfo(bitmapRes = R.mipmap.resource_icon_share_assistant_logo),
            ShareThumbInfo(thumbRes = R.mipmap.resource_icon_share_assistant_logo),
            createShareTitle(),
            createShareDescription(args),
            createShareLink(args)
        )
        shareDialog?.arguments = Bundle().apply {
            putSerializable("intent_data_key", shareInfo)
        }
        shareDialog?.show(supportFragmentManager, object : YDShareCancelListener {
            override fun onCancel() {
                dismissShareDialog()
            }
        })
    }

    private fun createShareTitle(): String {
        // If there is no token info, the string template puts the text "null" where the project
        // name goes.
        return "【试算报告】${TokenHelper.getTokenInfo()?.projectName}园区"
    }

    private fun createShareDescription(args: HashMap<String, Any>): String {
        val leaseTerm = args["leaseTerm"]
        val totalAmount = args["totalAmount"]
        val leaseArea = args["leaseArea"]
        val unitCount = args["unitCount"].toString()
        // The value is compared with the string "0", so a numeric 0 in the map falls through to
        // the else branch.
        return if (args["roomRentType"] == "0") {
            "帮你算过了，在这里租${leaseTerm}租期预计只需${totalAmount}元，快来看看吧~"
        } else {
            // unitCount must read as a whole number: "3" gives the text with the unit count, while
            // "0" gives the text with only the area.
            if (unitCount.toInt() > 0) {
                "帮你算过了，这里的${unitCount}套房源面积${leaseArea}，${leaseTerm}租期预计只需${totalAmount}元，快来看看吧~"
            } else {
                "帮你算过了，这里${leaseArea}的房源，${leaseTerm}租期预计只需${totalAmount}元，快来看看吧~"
            }
        }
    }

    private fun createShareLink(args: HashMap<String, Any>): String {
        // For example, uniqueKey abc and managerNo 12 give the base URL followed by
        // #/trialReport?key=abc&no=12.
        val shareLink =
            "${MerchantsConstant.ASSISTANT_SHARE_URL}#/trialReport?key=${args["uniqueKey"]}&no=${TokenHelper.getTokenInfo()?.managerNo}"
        L.d(
            "tag",
            "分享 ：${args["uniqueKey"]}\n${TokenHelper.getTokenInfo()?.managerNo}\n$shareLink"
        )
        return shareLink
    }

    private fun dismissShareDialog() {
        // This dismisses the fragment's underlying Dialog and does nothing when no dialog has been
        // created or shown.
        shareDialog?.dialog?.dismiss()
    }
}
