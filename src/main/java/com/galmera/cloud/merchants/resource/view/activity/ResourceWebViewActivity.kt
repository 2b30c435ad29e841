/*
 * Shows a shared page in an X5 WebView and lets the user share it through a share dialog. The
 * PosterShareDto is read lazily from the launching intent. onCreate sends image links straight to
 * DocBrowserActivity. Other links go to init, which wires the WebView clients, settings and
 * buttons, then loads the DTO's URL, the intent data or a fallback page. initShareInfo builds the
 * title, description, thumbnail and link for the dialog from the same DTO. loadUrl with a decrypt
 * key starts a new instance, putting the URL in the intent data that init later reads.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarUtil
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.DocBrowserActivity
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.merchants.entity.dto.PosterShareDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.Iview.ResourceWebViewInterface
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import kotlinx.android.synthetic.main.resource_activity_resource_webview.*
import java.util.regex.Pattern

class ResourceWebViewActivity : TDBaseActivity() {
    /**
     * Null when the intent has no extra under this key or holds a different type, so every later
     * use goes through safe calls.
     */
    private val shareDto by lazy {
        intent.getSerializableDataExtra("intent_data_key") as? PosterShareDto
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resource_activity_resource_webview)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Image links skip the WebView entirely: DocBrowserActivity shows them and this activity
        // finishes without calling init.
        if (shareDto?.shareUrl != null && simpleIsImage(shareDto?.shareUrl ?: "")) {
            val intent = Intent(this, DocBrowserActivity::class.java)
            intent.putExtra("download_url", shareDto?.shareUrl)
            startActivity(intent)
            finish()
        } else {
            init()
        }
    }

    private fun init() {
        // Cancel closes the screen; the share button stays hidden until the page reports more than
        // 95 percent progress.
        mCancelTv.setOnDelayClickListener {
            finish()
        }
        mConfirmShareTv.setOnDelayClickListener {
            // The dialog gets the ShareInfo built at click time; cancelling it both dismisses the
            // dialog and finishes this activity.
            val fragment = YDShareDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", initShareInfo())
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, object : YDShareCancelListener {
                override fun onCancel() {
                    fragment.dialog?.dismiss()
                    finish()
                }
            })
        }
        // Uses the "title" extra only if it is non-empty, otherwise the project name from
        // TokenHelper.
        mWebViewTitle.text = intent.getStringExtra("title")?.takeIf { it.isNotEmpty() } ?: TokenHelper.getProjectName()
        mWebView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView follow every link itself instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                return false
            }

            override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                // Hides the spinner on a load error so it does not spin forever; the share button
                // stays hidden.
                mLoadingView?.visibilityOrGone(false)
            }

        }
        mWebView.webChromeClient = object : WebChromeClient() {
            // Keeps the WebView and the full-screen video view so onHideCustomView can swap them
            // back; myNormalView is only assigned in onShowCustomView.
            lateinit var myNormalView: View
            var myVideoView: View? = null
            var callback: IX5WebChromeClient.CustomViewCallback? = null
            override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
                // For full-screen video, the WebView is removed from its parent and the video view
                // takes its place in the same parent.
                val videoView = view ?: return
                val myNormalView = mWebView
                val normalView = myNormalView.parent as ViewGroup
                normalView.removeView(myNormalView)
                normalView.addView(videoView)
                this.myVideoView = videoView
                this.myNormalView = myNormalView
                this.callback = customViewCallback
            }

            override fun onHideCustomView() {
                // Tells the page the custom view is gone, once, then drops the callback.
                if (this.callback != null) {
                    this.callback?.onCustomViewHidden()
                    this.callback = null
                }
                if (this.myVideoView != null) {
                    // Reverses the swap: the video view leaves its parent and the saved WebView is
                    // put back.
                    val parent = this.myVideoView?.parent as ViewGroup
                    parent.removeView(this.myVideoView)
                    parent.addView(this.myNormalView)
                }
            }

            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
                // Progress 96 through 100 counts as loaded: the spinner goes and the share button
                // appears.
                if (i > 95) {
                    mLoadingView.visibilityOrGone(false)
                    mConfirmShareTv.visibilityOrGone(true)
                }
            }
        }
        mWebView.setDownloadListener(object : DownloadListener {
            // The first parameter is the download URL; it is passed to DocBrowserActivity and this
            // screen closes.
            override fun onDownloadStart(p0: String?, p1: String?, p2: String?, p3: String?, p4: Long) {
                val intent = Intent(this@ResourceWebViewActivity, DocBrowserActivity::class.java)
                intent.putExtra("download_url", p0)
                startActivity(intent)
                finish()
            }
        })
        val ws = mWebView.settings
        ws.setAllowFileAccess(true)
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        ws.setLoadWithOverviewMode(true)
        ws.setSupportZoom(true)
        ws.builtInZoomControls = true
        ws.useWideViewPort = true
        ws.setSupportMultipleWindows(false)
        ws.setAppCacheEnabled(true)
        ws.domStorageEnabled = true
        // Scripts run in the page and reach ResourceWebViewInterface under the name "appBridge",
        // added below.
        ws.javaScriptEnabled = true
        ws.setGeolocationEnabled(true)
        ws.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        ws.setAppCachePath(getDir("appcache", 0).path)
        ws.databasePath = getDir("databases", 0).path
        ws.setGeolocationDatabasePath(getDir("geolocation", 0).path)
        // On API 21 and up, HTTPS pages may not load HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        ws.pluginState = WebSettings.PluginState.ON_DEMAND
        mWebView.addJavascriptInterface(ResourceWebViewInterface(this), "appBridge")
        System.currentTimeMillis()
        // Creates the cookie sync manager before syncing.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().sync()

        // The DTO's URL wins; otherwise the intent data set by the decrypting loadUrl is used, and
        // the fixed mHomeUrl covers both being null.
        val startUrl = shareDto?.shareUrl ?: intent.dataString
        mWebView.loadUrl(startUrl ?: mHomeUrl)
    }

    //这里配置文件上传
    private var uploadFile: ValueCallback<Uri>? = null
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through the page history first and leaves the activity only when there is
        // none.
        return if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * file upload callback (web form)
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param intent      intent data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The share helper sees every result first; afterwards a pending upload callback gets the
        // picked Uri for request code 0, or null on cancel, and is cleared so it answers only
        // once.
        YDShareHelper().initActivityResult(this, requestCode, resultCode, intent)
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 0) {
                if (null != this.uploadFile) {
                    var data: Uri? = null
                    if (null != intent && Activity.RESULT_OK == resultCode) {
                        data = intent.data
                    }
                    this.uploadFile!!.onReceiveValue(data)
                    this.uploadFile = null
                }
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            if (null != this.uploadFile) {
                this.uploadFile!!.onReceiveValue(null)
                this.uploadFile = null
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        if (mWebView != null) {
            mWebView.destroy()
        }
        super.onDestroy()
    }

    /**
     * 加载链接地址，必须是http or https开头的字符串
     *
     * @param context
     * @param url     必须是http or https开头
     */
    fun loadUrl(context: Context?, url: String?) {
        loadUrl(context, url, "")
    }

    /**
     * 加载链接地址，必须是http or https开头的字符串
     *
     * @param context
     * @param url     必须是http or https开头
     * @param title   标题
     */
    fun loadUrl(context: Context?, url: String?, title: String) {
        //错误的url
        if (context == null || isURLNotRight(url)) {
            return
        }
        // Loads in this activity's WebView only if the context is non-null and the URL passes
        // isURLNotRight.
        mWebView.loadUrl(url)
    }

    /**
     * Opens a new ResourceWebViewActivity with the title as an extra and the URL, possibly
     * rewritten, as intent data.
     */
    fun loadUrl(context: Context, url: String?, title: String, decryptKey: String) {
        //错误的url
        if (isURLNotRight(url)) {
            return
        }
        var url: String = url!!

        val intent = Intent(context, ResourceWebViewActivity::class.java)
        intent.putExtra("title", title)

        if (!TextUtils.isEmpty(decryptKey)) {
            // Only URLs ending in pdf, docx, doc, xlsx or xls have their file name decrypted.
            val pattern2 = Pattern.compile("\\.(pdf|docx|doc|xlsx|xls)$")
            if (pattern2.matcher(url).find()) {
                val index = url.lastIndexOf("/")
                if (index > 0 && index < url.length) {
                    val name = url.substring(index + 1) //去掉路径部分
                    // For ".../files/ABC.pdf" the name is "ABC.pdf" and splits is ["ABC", "pdf"];
                    // "ABC" is decrypted with the key and the URL becomes ".../files/" plus the
                    // result plus ".pdf".
                    val splits = name.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() //去掉后缀，获得密文与后缀名
                    if (splits.size > 1) {
                        try {
                            val decryptName = AES.decrypt(splits[0], decryptKey)
                            val prefix = url.substring(0, index + 1)
                            val urlNew = prefix + decryptName + "." + splits[1]
                            url = urlNew
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    private fun isURLNotRight(url: String?): Boolean {
        // Null or any string not starting with "http" (so http and https) shows a toast and is
        // rejected.
        if (url == null || !url.startsWith("http")) {
            T.showToast("url不合法")
            return true
        }

        return false
    }

    //根据后缀简单判断是否是图片
    private fun simpleIsImage(url: String): Boolean {
        // Drops the query, then keeps the text after the last dot: "a/photo.PNG?w=1" gives "PNG",
        // which matches case-insensitively. A URL with no dot yields the whole string and is not
        // an image.
        val suffix = url.substringBefore('?').substringAfterLast('.')
        return suffix.equals("jpg", ignoreCase = true) || suffix.equals("jpeg", ignoreCase = true)
                || suffix.equals("png", ignoreCase = true) || suffix.equals("webp", ignoreCase = true)
                || suffix.equals("gif", ignoreCase = true) || suffix.equals("bmp", ignoreCase = true)
    }

    /**
     * Builds the ShareInfo for the share dialog from the DTO's shareBean. Type 1 and 2 get an
     * address, an area phrase and an average price phrase. Type 3 gets area, unit price and
     * address. Any other type leaves the title and description null.
     */
    internal fun initShareInfo(): ShareInfo {
        val shareTitle: String?
        var shareDes: String? = null
        val shareImageUrl: String
        // The shared link drops the "&preview=1" query part so recipients get the normal page.
        val sharePageUrl = shareDto?.shareUrl?.replace("&preview=1", "")
        // An area value that is empty or holds Chinese text gives the area phrase without a
        // number.
        var shareAreaPrice: String? = shareDto?.shareBean?.areaPrice
        val shareAreaDes =
                if (!shareAreaPrice.isNullOrEmpty() && !StringFilterUtil.isContainChinese(shareAreaPrice)) {
                    "拥有 " + shareAreaPrice + " m²的多套房源，"
                } else {
                    "拥有多套房源"
                }
        //售价或者租金 描述单位
        val shareUnit =
                if (shareDto?.shareBean?.status == "2"){
                    shareDto?.shareBean?.salePriceUnit
                }  else{
                    shareDto?.shareBean?.rentPriceUnit
                }
        //售价或者租金 描述单价
        val shareUnitDes: String

        //分享的大图
        shareImageUrl =
                if (shareDto?.shareBean?.imgUrls?.isEmpty() == true) {
                    ""
                } else {
                    // The first image's URL is the thumbnail; an empty or missing list gives "".
                    shareDto?.shareBean?.imgUrls?.get(0)?.url ?: ""
                }

        // For types 1 and 2 shareAreaPrice is reused to hold the average price; type 3 still reads
        // the original area value.
        when (shareDto?.shareBean?.type) {

            1 -> {//楼盘
                // 标题:
                shareTitle = shareDto?.shareBean?.projectName ?: ""
                // 描述:
                shareAreaPrice =
                        if(shareDto?.shareBean?.status ==  "2"){
                            shareDto?.shareBean?.avgPrice
                        }else{
                            shareDto?.shareBean?.avgRentPrice
                        }

                //售价或者租金 描述单价
                shareUnitDes =
                        if (!shareAreaPrice.isNullOrEmpty() && !StringFilterUtil.isContainChinese(shareAreaPrice)) {
                            if(shareDto?.shareBean?.status ==  "2"){
                                "平均售价$shareAreaPrice$shareUnit"
                            }else{
                                "平均租金$shareAreaPrice$shareUnit"
                            }
                        } else {
                            ""
                        }

                // When the area phrase with a number ends in a comma and no price phrase follows,
                // the description ends in a comma, which is trimmed below.
                shareDes =
                        "位于" + (shareDto?.shareBean?.address
                                ?: "") + "，" + shareAreaDes + shareUnitDes
            }
            2 -> {
                //标题:
                shareTitle = (shareDto?.shareBean?.buildingName
                        ?: "") + "-" + (shareDto?.shareBean?.projectName ?: "")
                //描述:
                shareAreaPrice =
                        if(shareDto?.shareBean?.status ==  "2"){
                            shareDto?.shareBean?.avgPrice
                        }else{
                            shareDto?.shareBean?.avgRentPrice
                        }

                shareUnitDes =
                        if (!shareAreaPrice.isNullOrEmpty() && !StringFilterUtil.isContainChinese(shareAreaPrice)) {
                            if(shareDto?.shareBean?.status ==  "2"){
                                "平均售价$shareAreaPrice$shareUnit"
                            }else{
                                "平均租金$shareAreaPrice$shareUnit"
                            }
                        } else {
                            ""
                        }

                shareDes =
                        "位于" + (shareDto?.shareBean?.address ?: "") +
                                "，" + shareAreaDes + shareUnitDes

            }
            3 -> {
                //标题:
                shareTitle =
                        (shareDto?.shareBean?.bildingFloorName ?: "") + "-" + (shareDto?.shareBean?.projectName
                                ?: "")
                //描述:
                val sharePrice =
                        if(shareDto?.shareBean?.status ==  "2"){
                            // Type 3 uses the unit sale or rent price rather than an average; its
                            // phrase carries its own trailing comma.
                            shareDto?.shareBean?.salePrice
                        }else{
                            shareDto?.shareBean?.rentPrice
                        }
                //售价或者租金 描述单价
                shareUnitDes =
                        if (!sharePrice.isNullOrEmpty() && !StringFilterUtil.isContainChinese(sharePrice)) {
                            if(shareDto?.shareBean?.status ==  "2"){
                                "售价单价$sharePrice$shareUnit" + "，"
                            }else{
                                "租金单价$sharePrice$shareUnit" + "，"
                            }
                        } else {
                            ""
                        }

                // The area value goes in as is, so a null area leaves only the unit after the area
                // label.
                shareDes =
                        "面积${shareAreaPrice ?: ""} m²， " + shareUnitDes + " 位于" + (shareDto?.shareBean?.address ?: "")
            }
            else -> {
                shareTitle = null
            }
        }

        // Removes one trailing full-width comma, e.g. when the price phrase is empty after the
        // area phrase.
        if (!shareDes.isNullOrEmpty() && shareDes!!.last() == '，') {
            shareDes = shareDes.substring(0, shareDes.length - 1)
        }

        val mShareInfo = ShareInfo(
                ydType = YD_SHARE_TYPE.URL_SHARE,
                thumb = ShareThumbInfo(shareImageUrl),
                title = shareTitle,
                description = shareDes,
                url = sharePageUrl)

        return mShareInfo
    }

    companion object {
        /**
         * Fallback page loaded when neither the DTO nor the intent supplies a URL.
         */
        private val mHomeUrl = "http://res.imtt.qq.com/TES/HowToLoadX5Core.doc"
    }
}
