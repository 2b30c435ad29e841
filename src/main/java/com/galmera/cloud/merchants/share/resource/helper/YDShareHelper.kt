/*
 * Wraps the Umeng social SDK for the app's share flow. initShareFunction sets up Umeng and the
 * per-platform keys that later share calls use. After that, callers pick a share kind from a list
 * bottom sheet. They then pick a platform from either a JSON-configured sheet or Umeng's own share
 * board, and finally call share with a ShareInfo. share dispatches on ydType to an image or
 * web-link ShareAction, and UMShareListenerClass forwards Umeng's callbacks to the caller's
 * ShareListener. The helper keeps the latest type dialog and the latest Umeng board in fields, so
 * each close or dismiss acts only on the one stored last.
 */
package com.galmera.cloud.merchants.share.resource.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ListOfJson
import com.td.framework.utils.ScreenUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.view.YDPlatformsContentView

/**
 * 分享插件
 */
@SuppressLint("StaticFieldLeak")
class YDShareHelper {

    /**
     * Holds the dialog returned by the latest showShareTypeBottomSheet call; the list callbacks
     * read this field, not a captured value, when they dismiss.
     */
    private var dialog: Dialog? = null
    /**
     * Set only by the two-argument showSharePlatformsBottomSheet; until that runs,
     * closeShareBottomSheet does nothing.
     */
    private var shareAction: ShareAction? = null

    fun initShareFunction(context: Context, config: InitShareConfig) {
        initUMengShareFunction(context, config)
    }

    private fun initUMengShareFunction(context: Context, config: InitShareConfig) {

        UMConfigure.setLogEnabled(config.logEnable)
        // With logging on, every declared field name and type of UMConfigure is also written to
        // the error log via reflection; a missing class is only printed, never rethrown.
        if (config.logEnable) {
            try {
                // 打印 UMConfigure 的字段名和类型
                val c = Class.forName("com.umeng.commonsdk.UMConfigure")
                val ff = c.declaredFields
                for (f in ff) {
                    val key = f.name
                    val value = f.type
                    Log.e("xxxxxx", "ff=$key   ${value.name}")
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        // Umeng is initialised with the configured app key, channel "umeng" and phone device type
        // before the platform keys below are registered.
        UMConfigure.init(
            context, config.umengAppKey,
            "umeng", UMConfigure.DEVICE_TYPE_PHONE, ""
        )
        PlatformConfig.setWeixin(config.weixinAppId, config.weixinAppKey)
        PlatformConfig.setDing(config.dingdingAppId)
        PlatformConfig.setQQZone(config.qZoneAppId, config.qZoneAppKey)
        PlatformConfig.setSinaWeibo(
            config.sinaWeiboAppId, config.sinaWeiboAppKey,
            "http://sns.whalecloud.com"
        )
    }

    /**
     * The host activity forwards its onActivityResult here; each YDShareDialogFragment among that
     * manager's fragments receives it, and all other fragments are skipped.
     */
    fun initActivityResult(
        activity: AppCompatActivity, requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        val fragments = activity.supportFragmentManager.fragments
        fragments.filter {
            it is YDShareDialogFragment
        }.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showShareTypeBottomSheet(
        context: Activity, listener: YDShareTypeListener,
        type: Map<String, YD_SHARE_TYPE>? = null
    ) {
        // mapOf keeps insertion order, so the row labels appear in key order; picking the second
        // default row reports URL_SHARE.
        val map = if (null == type) mapOf(
            "二维码海报分享" to YD_SHARE_TYPE.IMAGE_SHARE,
            "H5详情分享" to YD_SHARE_TYPE.URL_SHARE
        ) else type
        dialog = showShareTypeBottomSheet(
            context, map.keys.toList(),
            object : ListDataDialogContentView.OnDataSelectedListener {
                // The tapped row's text is looked up back in the map; getValue throws if that text
                // is not a key, and the rows are built from the keys.
                override fun onDataSelected(position: Int, data: String) {
                    dialog?.dismiss()
                    listener.selectShareType(
                        map.getValue(data)
                    )
                }

                override fun onCancel() {
                    dialog?.dismiss()
                }
            }
        )
    }

    /**
     * Builds a bottom-anchored list dialog 16dp narrower than the screen, with height following
     * its content, and shows it before returning it.
     */
    @SuppressLint("InflateParams")
    private fun showShareTypeBottomSheet(
        context: Activity, datas: List<String>,
        listener: ListDataDialogContentView.OnDataSelectedListener
    ) = CommAlertDialog.Builder(context).apply {
        val view = ListDataDialogContentView(
            context = context,
            mData = datas,
            listener = listener
        )
        setContentView(view).setWidthAndHeight(
            ScreenUtils.getScreenWidth(context) - SmartUtil.dp2px(16F),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).formBottom(
            true
        )
    }.create().apply { show() }

    /**
     * Builds but does not show a full-width, cancelable bottom sheet with only the configured
     * platforms that support shareType; the caller must show the returned Dialog.
     */
    @SuppressLint("InflateParams")
    fun showSharePlatformsBottomSheet(
        context: Activity, platformsJsonPath: String,
        shareType: YD_SHARE_TYPE, listener: YDSharePlatformsListener?,
        cancelListener: YDShareCancelListener? = null
    ): Dialog {
        val builder = CommAlertDialog.Builder(context).apply {
            val view = YDPlatformsContentView(
                context,
                resolvePlatforms(context, platformsJsonPath, shareType),
                listener,
                cancelListener
            )
            setContentView(view).setWidthAndHeight(
                ScreenUtils.getScreenWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).formBottom(
                true
            ).setCancelable(true)
        }
        return builder.create()
    }

    @SuppressLint("InflateParams")
    fun showSharePlatformsBottomSheet(
        context: Activity,
        listener: YDSharePlatformsListener?
    ) {
        // This variant uses Umeng's own board with WeChat, QQ and DingTalk. Each tap reports
        // whether that app is installed plus the platform converted to YD_SHARE_MEDIA, and nothing
        // is reported when the listener is null.
        shareAction = ShareAction(context).setDisplayList(
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.DINGTALK
        ).setShareboardclickCallback { _, shareMedia ->
            listener?.let {
                it.selectSharePlatforms(
                    checkInstallApk(context, shareMedia),
                    covertYDMedia(shareMedia)
                )
            }
        }
        val config = ShareBoardConfig().apply {
            this.setTitleText("分享到")
            this.setIndicatorVisibility(false)
            this.setShareboardBackgroundColor(Color.WHITE)
            //修改文字
            this.setCancelButtonText("取消")
            this.setMenuItemBackgroundShape(
                ShareBoardConfig.BG_SHAPE_NONE
            )
        }
        shareAction?.open(config)
    }

    fun closeShareBottomSheet() {
        shareAction?.close()
    }

    /**
     * Asks Umeng whether the client app for shareMedia is installed on this device.
     */
    fun checkInstallApk(context: Activity, shareMedia: SHARE_MEDIA): Boolean {
        return UMShareAPI.get(context).isInstall(context, shareMedia)
    }

    /**
     * Loads the JSON text via GetJsonDataUtil and parses it with both share enums decoded by their
     * adapters. It keeps entries whose shareType list contains the requested type; for example, an
     * entry listing 0 and 1 is kept for either type.
     */
    fun resolvePlatforms(
        context: Context, configFilePath: String,
        shareType: YD_SHARE_TYPE? = null
    ): List<YDSharePlatformsConfig> {
        val json = GetJsonDataUtil().getJson(context.applicationContext, configFilePath)
        val gson = GsonBuilder().registerTypeAdapter(YD_SHARE_MEDIA::class.java, YDMediaEnumSerializer())
            .registerTypeAdapter(YD_SHARE_TYPE::class.java, YDTypeEnumSerializer())
            .create()
        // Empty text or a parse failure yields an empty list, so the platform sheet then shows no
        // entries.
        val list = parserListEFromJson(gson, json, YDSharePlatformsConfig::class.java)
        val shareList = ArrayList<YDSharePlatformsConfig>()
        list.filter { it.shareType.contains(shareType) }
            .forEach {
                shareList.add(it)
            }
        return shareList
    }

    /**
     * Copies url as plain text under label, which defaults to the app name; if the clipboard
     * service cannot be cast, nothing is copied.
     */
    fun saveUrl(context: Activity, label: String? = KeyConstant.APP_NAME, url: String?) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipData = ClipData.newPlainText(label, url)
        cmb?.setPrimaryClip(clipData)
    }

    /**
     * Both YD_SHARE_TYPE constants are covered, so every ShareInfo reaches exactly one share path.
     */
    fun share(context: Activity, shareInfo: ShareInfo, listener: ShareListener?) {
        when (shareInfo.ydType) {
            YD_SHARE_TYPE.IMAGE_SHARE -> shareBitmap(context, shareInfo, listener)
            YD_SHARE_TYPE.URL_SHARE -> shareUrl(context, shareInfo, listener)
        }
    }

    @SuppressLint("CheckResult")
    private fun shareBitmap(context: Activity, shareInfo: ShareInfo, listener: ShareListener?) {
        // A null bitmap leaves umImage null, which skips the thumb step and passes null as the
        // media.
        val umImage = shareInfo.bitmap?.getUMImage(context)
        umImage?.setThumb(shareInfo.thumb?.getUMImage(context))
        // ydMedia must be set: the !! throws NullPointerException before share is ever called.
        ShareAction(context).apply {
            withMedia(umImage)
        }.setPlatform(covertUMMedia(shareInfo.ydMedia!!))
            .setCallback(UMShareListenerClass(listener))
            .share()
    }

    @SuppressLint("CheckResult")
    private fun shareUrl(context: Activity, shareInfo: ShareInfo, listener: ShareListener?) {
        // The web path puts the url, title, description and optional thumb on a UMWeb, with the
        // same ydMedia requirement and callback wiring as the image path.
        val web = UMWeb(shareInfo.url)
        with(web) {
            title = shareInfo.title
            setThumb(shareInfo.thumb?.getUMImage(context))
            description = shareInfo.description
        }
        ShareAction(context).apply {
            withMedia(web)
        }.setPlatform(covertUMMedia(shareInfo.ydMedia!!))
            .setCallback(UMShareListenerClass(listener))
            .share()
    }

    /**
     * Parses text into List<T> using ListOfJson as the type; empty text or any exception gives a
     * new empty ArrayList instead of null.
     */
    private fun <T> parserListEFromJson(
        gson: Gson, pJsonData: String,
        pClass: Class<T>
    ): List<T> {
        var beanList: List<T>? = null
        try { //json转为list<clazz>使用
            if (!TextUtils.isEmpty(pJsonData)) {
                val type = ListOfJson(pClass)
                beanList = gson.fromJson<List<T>>(pJsonData, type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return beanList ?: ArrayList()
    }

    /**
     * Adapts Umeng callbacks to ShareListener, dropping the SHARE_MEDIA argument; with a null
     * listener, every callback does nothing.
     */
    private class UMShareListenerClass(var listener: ShareListener?) : UMShareListener {

        override fun onResult(p0: SHARE_MEDIA?) {
            listener?.onResult()
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            listener?.onCancel()
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            listener?.onError(p1)
        }

        override fun onStart(p0: SHARE_MEDIA?) {
            listener?.onStartShare()
        }
    }
}
