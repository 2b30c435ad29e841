/*
 * Runs a share flow from a bottom sheet of platforms. The ShareInfo and the path of the platform
 * list come from intent extras, and a missing ShareInfo ends the activity at once. Picking a
 * platform either copies the link or passes the ShareInfo to YDShareHelper. Every ShareListener
 * callback ends in finishShare, which closes the dialog, shows a toast and finishes. onPause hides
 * the dialog, and onResume shows it again only if it was visible.
 */
package com.galmera.cloud.merchants.share.resource

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.td.framework.expand.requestStoragePermissions
import com.td.framework.utils.L
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarUtil
import com.umeng.socialize.UMShareAPI
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.merchants.share.resource.helper.YDSharePlatformsListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_MEDIA
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE

class YDShareActivity : FragmentActivity(), YDSharePlatformsListener, ShareListener {

    private var dialog: Dialog? = null

    private var dismissedOnPause = false

    private val ydShareHelper = YDShareHelper()

    private val shareInfo by lazy {
        // as? also gives null when the extra holds another type, and initEvent treats that the
        // same as a missing extra.
        intent.getSerializableExtra("intent_data_key") as? ShareInfo
    }

    private val sharePlatforms by lazy {
        intent.getStringExtra("intent_data_key2") ?: "share/share_platforms.json"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initEvent()
    }

    private fun initEvent() {
        if (shareInfo == null) {
            finishShare("分享内容不能为空!")
        } else {
            // The sheet is shown whatever this callback reports, and a false result closes the
            // activity along with the dialog.
            requestStoragePermissions {
                if (!it) {
                    finishShare("获取权限失败!")
                }
            }

            dialog = ydShareHelper.showSharePlatformsBottomSheet(this, sharePlatforms,
                    shareInfo!!.ydType, this as YDSharePlatformsListener, this as YDShareCancelListener)
            // The activity sets no content view, so cancelling the sheet closes the activity
            // rather than leaving it empty.
            dialog?.setOnCancelListener {
                finish()
            }
            dialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // This is read before the dismiss. selectSharePlatforms dismisses the sheet first, so
        // coming back from a platform app does not show it again.
        dismissedOnPause = dialog?.isShowing == true
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (dismissedOnPause && !isFinishing) {
            dialog?.show()
        }
        dismissedOnPause = false
    }

    override fun selectSharePlatforms(installed: Boolean, media: YD_SHARE_MEDIA) {
        dialog?.dismiss()
        if (!installed) {
            T.showToast("未安装该软件!")
            return
        }
        if (media == YD_SHARE_MEDIA.LINK) {
            ydShareHelper.saveUrl(this, url = shareInfo?.url)
            finishShare(content = "链接复制成功")
        } else {
            // An image share needs a bitmap, and any other type needs a url that is not empty.
            if (if (shareInfo?.ydType == YD_SHARE_TYPE.IMAGE_SHARE) {
                        (shareInfo?.bitmap) != null
                    } else {
                        (shareInfo?.url) != null && (shareInfo?.url)!!.isNotEmpty()
                    }) {
                shareInfo?.ydMedia = media
                ydShareHelper.share(this, shareInfo!!, this)
            } else {
                onError(NullPointerException(("分享内容为空！")))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on so the Umeng SDK can finish shares that come back through another
        // app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun onError(throwable: Throwable?) {
        L.d("分享失败:${throwable}")
        // Errors, cancels and results all end with the same "share complete" toast; only errors
        // are logged first.
        finishShare(content = "分享完成")
    }

    override fun onCancel() {
        finishShare(content = "分享完成")
    }

    override fun onResult() {
        finishShare(content = "分享完成")
    }

    override fun onStartShare() {
    }

    private fun finishShare(content: String? = null) {
        L.d("content:$content")
        dialog?.dismiss()
        // When content is null, the activity closes without a toast.
        if (content != null) {
            T.showToast(content)
        }
        finish()
    }
}
