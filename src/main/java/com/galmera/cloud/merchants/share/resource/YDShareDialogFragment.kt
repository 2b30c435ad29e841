/*
 * Runs a bottom-sheet share dialog. onCreate reads a ShareInfo and a platform-list path from the
 * arguments, and bindView turns them into the platform grid held by ContentViewHelper. onStart
 * closes the dialog if there is no content or storage permission is refused, and otherwise
 * initialises the grid. A tapped platform returns through selectSharePlatforms, passes any
 * interceptor, and goes to one of these: copying a link, saving an image, a WeChat mini-program
 * message, or the general share helper. Most outcomes end in finishShare, which shows a toast,
 * dismisses the dialog and posts a "shareOnBack" event.
 */
package com.galmera.cloud.merchants.share.resource

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMShareAPI
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.WXMiniProgramParam
import com.galmera.cloud.merchants.provider.entity.event.FlutterPostEvent
import com.galmera.cloud.merchants.provider.ui.BaseBottomDialog
import com.galmera.cloud.merchants.provider.util.ViewUtils
import com.galmera.cloud.merchants.share.resource.helper.ContentViewHelper
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.merchants.share.resource.helper.YDShareInterceptListener
import com.galmera.cloud.merchants.share.resource.helper.YDSharePlatformsListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_MEDIA
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import org.greenrobot.eventbus.EventBus
import java.io.File

class YDShareDialogFragment : BaseBottomDialog(),
    YDSharePlatformsListener, ShareListener {
    /**
     * 分享内容
     */
    private var shareInfo: ShareInfo? = null

    /**
     * 分享平台名称
     */
    private lateinit var sharePlatforms: String
    /**
     * Set only in bindView; onStart calls init on it, so the view must be bound before onStart
     * runs.
     */
    private lateinit var contentViewHelper: ContentViewHelper
    private var isMiniProgramShare = false
    /**
     * Used for copying, saving and sharing; bindView resolves platforms with a separate
     * YDShareHelper instance.
     */
    private val ydShareHelper by lazy {
        YDShareHelper()
    }
    /**
     * Defaults to the dialog itself, so cancel callbacks still have a receiver when the plain
     * show(fragmentManager) is used.
     */
    private var cancelListener: YDShareCancelListener = this
    private var interceptListener: YDShareInterceptListener? = null

    /**
     * Stores the listeners before showing, because bindView hands cancelListener to
     * ContentViewHelper when the view is created.
     */
    fun show(
        fragmentManager: FragmentManager,
        cancelListener: YDShareCancelListener,
        interceptListener: YDShareInterceptListener? = null
    ) {
        this.cancelListener = cancelListener
        this.interceptListener = interceptListener
        show(fragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null for a missing or mistyped value; onStart then closes the
        // dialog with a toast.
        shareInfo = arguments?.getSerializable("intent_data_key") as? ShareInfo
        // With no path argument, the platform list comes from the default asset path.
        sharePlatforms = arguments?.getString("intent_data_key2") ?: "share/share_platforms.json"
    }

    override fun getLayoutRes(): Int {
        return R.layout.share_popup_window
    }

    override fun bindView(v: View?) {
        // shareInfo may still be null here, because the null check happens later in onStart; a
        // null ydType is passed through unchanged.
        val platforms = YDShareHelper().resolvePlatforms(
            activity!!,
            sharePlatforms,
            shareInfo?.ydType
        )
        contentViewHelper = ContentViewHelper(
            activity!!,
            v!!,
            platforms,
            this,
            cancelListener
        )
    }

    override fun onStart() {
        super.onStart()
        if (shareInfo == null) {
            finishShare("分享内容不能为空!")
            return
        }
        // The callback gets true only if permission was granted; refusal closes the dialog before
        // any platform is shown.
        requestStoragePermissions {
            if (!it) {
                finishShare("获取权限失败!")
            } else {
                contentViewHelper.init()
            }
        }
    }

    override fun selectSharePlatforms(installed: Boolean, media: YD_SHARE_MEDIA) {
        // The interceptor gets a lambda that runs startShare. If it returns true, it has taken
        // over and decides whether to run that lambda. If it returns false, or there is no
        // interceptor, the share starts at once. shareInfo!! relies on onStart having already
        // closed the dialog when content is null.
        if (interceptListener?.onShareIntercept(installed, media, shareInfo!!) {
                startShare(installed, media)
            } == true) return
        startShare(installed, media)
    }

    private fun startShare(installed: Boolean, media: YD_SHARE_MEDIA) {
        // A platform that is not installed only gets a toast; the dialog stays open so another
        // platform can be picked.
        if (!installed) {
            T.showToast("未找到该软件!")
            return
        }
        when (media) {
            YD_SHARE_MEDIA.LINK -> {
                ydShareHelper.saveUrl(activity!!, url = shareInfo?.url)
                finishShare("链接复制成功")
            }
            YD_SHARE_MEDIA.WEIXIN -> {
                // A third argument switches WeChat to a mini-program card, with that object read
                // as the thumbnail file; a non-File value makes the cast below throw.
                val file = arguments?.getSerializable("intent_data_key3")
                if (file != null) {
                    val wxMiniProgramParam = WXMiniProgramParam()
                    val miniProgramObj = WXMiniProgramObject().apply {
                        webpageUrl = wxMiniProgramParam.webpageUrl
                        path = wxMiniProgramParam.path
                        miniprogramType = wxMiniProgramParam.miniprogramType // 正式版:0，测试版:1，体验版:2
                        userName =
                            wxMiniProgramParam.getProtoId(TokenHelper.getTokenInfo()?.companyId) // 原始ID
                    }
                    val msg = WXMediaMessage(miniProgramObj).apply {
                        title = wxMiniProgramParam.title
                        thumbData = FileUtil.getBytesFromFile(file as File)
                    }
                    val req = SendMessageToWX.Req().apply {
                        // The current time in milliseconds is used as the request's transaction
                        // id.
                        transaction = System.currentTimeMillis().toString()
                        message = msg
                        scene = SendMessageToWX.Req.WXSceneSession
                    }
                    val wxApi = WXAPIFactory.createWXAPI(
                        context,
                        wxMiniProgramParam.getAppIdByCompanyId()
                    )
                    // Neither branch of this check dismisses the dialog; a failed send only shows
                    // a toast.
                    if (!wxApi.sendReq(req)) {
                        T.showToast("未安装该软件")
                    }
                } else {
                    // Image shares need a bitmap, and other shares need a url, where an empty
                    // string counts as missing. For example, IMAGE_SHARE with a null bitmap goes
                    // to onError, which closes with "分享完成".
                    val content: Any? =
                        if (shareInfo?.ydType == YD_SHARE_TYPE.IMAGE_SHARE) shareInfo?.bitmap else shareInfo?.url
                    if (content == null || content is String && content.isEmpty()) {
                        onError(NullPointerException("分享内容为空！"))
                        return
                    }
                    // The chosen platform is written into shareInfo because the helper receives
                    // only shareInfo and the listener.
                    shareInfo?.ydMedia = media
                    ydShareHelper.share(activity!!, shareInfo!!, this)
                }
            }
            YD_SHARE_MEDIA.SAVE_IMG -> {
                try {
                    // A share made from a file (the card, a poster) holds its picture there already:
                    // only a bitmap is written into the file, which is not emptied for want of one.
                    shareInfo?.bitmap?.bitmap?.let { ViewUtils.saveImage(it, shareInfo?.bitmap?.bitmapFile) }
                    activity?.apply {
                        // A null bitmapFile makes this cast throw; the catch sends it to onError
                        // instead of crashing. The broadcast asks the media scanner to index the
                        // saved file.
                        val uri = Uri.fromFile(shareInfo?.bitmap?.bitmapFile as File)
                        val scannerIntent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                        sendBroadcast(scannerIntent)
                    }
                    finishShare("保存成功")
                } catch (e: Exception) {
                    onError(e)
                }
            }
            else -> {
                val content: Any? =
                    if (shareInfo?.ydType == YD_SHARE_TYPE.IMAGE_SHARE) shareInfo?.bitmap else shareInfo?.url
                if (content == null || content is String && content.isEmpty()) {
                    onError(NullPointerException("分享内容为空！"))
                    return
                }
                shareInfo?.ydMedia = media
                ydShareHelper.share(activity!!, shareInfo!!, this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to UMShareAPI so its share callbacks can complete after returning
        // from the other app.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("tag", "onDestroy")
        // The UMShareAPI instance is released when the dialog is destroyed.
        UMShareAPI.get(activity).release()
    }

    override fun onStartShare() {

    }

    /**
     * An error is only logged; the user sees the same closing toast as for a cancel or a result.
     */
    override fun onError(throwable: Throwable?) {
        L.d("分享失败:$throwable")
        finishShare("分享完成")
    }

    override fun onCancel() {
        finishShare("分享完成")
    }

    override fun onResult() {
        finishShare("分享完成")
    }

    /**
     * 结束分享
     */
    private fun finishShare(content: String? = null) {
        L.d("content:$content")
        content?.apply {
            T.showToast(this)
        }
        // The state-loss variant lets the dialog close from callbacks that arrive after its state
        // has been saved, for example when returning from another app.
        dismissAllowingStateLoss()
        // The event's "msg" carries the toast text, or an empty string when finishShare was called
        // without one.
        EventBus.getDefault()
            .post(FlutterPostEvent("shareOnBack", hashMapOf<String, Any>(Pair("msg", content ?: ""))))

    }

    companion object {
        const val IS_MINI_PROGRAM = "isMiniProgram"
    }
}
