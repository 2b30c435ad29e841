/*
 * Shows a workflow task's detail page in a WebView built in code, and links that page to the app.
 * onCreate builds a route from the UpcomingDto in the intent, or an index route when there is
 * none, and loads it. After the first page finishes, the stored tokens, project id and request
 * base URL are passed to the page through a getToken JavaScript call. The page calls back through
 * the "app" interface to log out or download files. File inputs open a system chooser whose result
 * onActivityResult passes to whichever pending callback is set.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.DynamicBusinessDetail
import com.galmera.cloud.merchants.process.entity.param.SaleSubscribeBacklogParam
import com.galmera.cloud.merchants.process.module.upcoming.sale.presenter.SaleSubscribeBacklogPresenter
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.provider.global.IJpushHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import java.util.regex.Pattern

/**
 * Description: - 工作流业务详情
 */
class WorkFlowWebDetailActivity : AppMvpBaseActivity<SaleSubscribeBacklogPresenter>(), GetContract.View<DynamicBusinessDetail> {

    companion object {
        /**
         * Request code for the file chooser; onActivityResult uses it to tell chooser results
         * apart from others.
         */
        const val FILE_CHOOSER_RESULT_CODE: Int = 10000
    }

    /**
     * At most one of these two pending callbacks is expected to be set; each is nulled after it
     * gets a value, so a callback is answered only once.
     */
    private var uploadMessage : ValueCallback<Uri>? = null            //文件上传工具类，兼容5.0以下
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null  //文件上传工具类, 兼容5.0及以上
    private lateinit var url: String
    /**
     * Never reset, so the getToken call runs only after the first page load in this activity's
     * life.
     */
    private var isInitToken = false                                     //是否已经初始化Token
    /**
     * Resolved through ARouter on first use, which is inside loginOut.
     */
    private val mJpushHelper by lazy { ARouter.getInstance().navigation(IJpushHelper::class.java) }
    /**
     * Created lazily with this activity as context; its first access is when it is added to the
     * container in onCreate.
     */
    private val mWebView by lazy { WebView(this) }
    /**
     * Filled in onCreate and reused by onRetry for the presenter request.
     */
    private val mParam by lazy { SaleSubscribeBacklogParam() }

    private var processTypeName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_flow_web_detail)

        // Attached to the container to fill it; initWebView runs before loadUrl so the clients and
        // settings are in place for the first load.
        findViewById<FrameLayout>(R.id.mContainer).addView(mWebView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        initWebView()

        // A missing "intent_data_key2" gives taskStatus 0.
        val obtainDto = intent.getSerializableExtra("intent_data_key") as UpcomingDto?
        mParam.taskStatus = intent.getIntExtra("intent_data_key2", 0)

        if (obtainDto != null) {
            mParam.taskId = obtainDto.taskId
            mParam.objectId = obtainDto.businessId.toString()
            mParam.businessType = obtainDto.businessType
            mParam.processId = obtainDto.processId
            processTypeName = obtainDto.processType
            // For example, taskStatus 1, processType "A", taskId 7 and processId 9 give
            // PROCESS_URL + "/#/detail/1/A/7/0/9".
            url = KeyConstant.PROCESS_URL + "/#/detail/${mParam.taskStatus}/${obtainDto.processType}/${mParam.taskId}/0/${mParam.processId}"
        } else {
            // Without a dto, only taskStatus is set in mParam, and the index route is loaded.
            url = KeyConstant.PROCESS_URL + "/#/index/0/"
        }

        L.i(url)
        mWebView.loadUrl(url)
    }

    override fun onStart() {
        super.onStart()
        // The toolbar arrow goes through onBackPressed, so it also steps back through the page
        // history before closing.
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    /** 初始化WebView */
    private fun initWebView() {

        /** 处理html各种通知/请求等事件 */
        mWebView.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Token injection happens once per activity, after the page is ready to define
                // getToken.
                if (!isInitToken) {
                    // Removes every "Bearer " in the stored values, so the page receives the bare
                    // tokens.
                    val token = TokenHelper.getAuthorization().replace("Bearer ", "")
                    val refreshToken = TokenHelper.getRefreshToken().replace("Bearer ", "")
                    val projectId = TokenHelper.getProjectId()
                    var environmentUrl = KeyConstant.REQUEST_URL

                    // Trims one trailing slash, so a base ending in "/" is sent without it; only
                    // one slash is removed.
                    if (environmentUrl[environmentUrl.length - 1] == '/') {
                        environmentUrl = environmentUrl.removeRange(environmentUrl.length - 1, environmentUrl.length)
                    }

                    L.d("environmentUrl: $environmentUrl")

                    // API 19+ uses evaluateJavascript, which reports the script's result to the
                    // lambda; older versions run the same script through a javascript: URL with no
                    // result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 第二个参数是Js执行完毕后的回调
                        mWebView.evaluateJavascript("javascript:getToken('$token', '$refreshToken', '$projectId', 'Android', '$environmentUrl');") {
                            L.d("Js回调", it)
                        }
                    } else {
                        mWebView.loadUrl("javascript:getToken('$token', '$refreshToken', '$projectId', 'Android', '$environmentUrl');")
                    }

                    // Set once the script has been dispatched, whatever the script returns.
                    isInitToken = true
                }
            }

            // Returning false makes the WebView load every link itself, rather than passing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        })

        mWebView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                // Shows the page's title in the activity's title view.
                findViewById<TextView>(R.id.mTextTitle).text = title
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(null, url, message, result)
            }

            //扩展浏览器上传文件
            fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                // These older-style overloads all keep a single-Uri callback and open the same
                // chooser.
                uploadMessage = valueCallback
                openImageChooserActivity()
            }

            fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
                uploadMessage = valueCallback
                openImageChooserActivity()
            }

            override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
                uploadMessage = valueCallback
                openImageChooserActivity()
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Returning true means this activity will call filePathCallback itself, from
                // onActivityResultAboveL.
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity()
                return true
            }
        })

        val settings = mWebView.getSettings()
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setLoadWithOverviewMode(true)
        val cacheDirPath = applicationContext.cacheDir.absolutePath
        settings.setAppCachePath(cacheDirPath)
        settings.setAppCacheEnabled(false)
        settings.setAppCacheMaxSize(Long.MAX_VALUE)
        settings.allowFileAccess = true                                 //可以读取
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(false)                      //多窗口问题
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true                               //支持js
        settings.setGeolocationEnabled(true)                            //启用地理定位
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        mWebView.addJavascriptInterface(this, "app")                    //供H5调用
    }

    /** 打开图片选择器 */
    private fun openImageChooserActivity() {
        // GET_CONTENT limited to openable items of any MIME type, wrapped in a system chooser.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            FILE_CHOOSER_RESULT_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // No pending callback means there is nothing to deliver.
            if (null == uploadMessage && null == uploadMessageAboveL) return

            // Null when the user cancels or no intent comes back; the single-Uri callback then
            // gets null.
            val result = if (data == null || resultCode != RESULT_OK) null else data.data

            // The array callback is checked first and gets its result built by
            // onActivityResultAboveL.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (null != uploadMessage) {
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }else {
            // For any other request code, a pending callback is completed with null and cleared.
            if (null != uploadMessage) {
                uploadMessage?.onReceiveValue(null)
                uploadMessage = null
            } else if (null != uploadMessageAboveL) {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null
            }
        }
    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return

        // Stays empty when the result is not OK or no intent returns, so the page gets an empty
        // array.
        var results: Array<Uri> = arrayOf()

        if (resultCode == RESULT_OK) {  //点击返回按钮的时候resultCode为0
            if (intent != null) {
                val dataString = intent.dataString

                val clipData = intent.clipData

                if (clipData != null) {
                    // Multi-select: one Uri for each ClipData item, in order.
                    results = Array(clipData.itemCount) { Uri.EMPTY }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }

                // A dataString replaces the clip list; for example, three clip items plus a
                // dataString give a one-element array.
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }

        // Delivered, then cleared, so the callback is not reused.
        uploadMessageAboveL?.onReceiveValue(results)
        uploadMessageAboveL = null
    }

    // 接口：退出登录
    @JavascriptInterface
    fun loginOut(){
        // Order matters: the push binding is removed using the user id (0 if there is no token
        // info) before the tokens are cleared. Then the app exits its activities, opens the login
        // route and finishes this one.
        val tokenInfo = TokenHelper.getTokenInfo()
        mJpushHelper.deleteSequence(mActivity, tokenInfo?.userid ?: 0)  //解除设备和人绑定
        TokenHelper.clearTokenInfo()
        mAppManager.exitApplication(mActivity)
        navigationActivityFromPair(this, "/entrance/login")
        mActivity.finish()
    }

    //接口：下载文件
    @JavascriptInterface
    fun download(url: String) {
        // Matches a listed extension at the end of the path; the match is case-sensitive, so
        // ".PDF" fails. The query is removed first, so "a.pdf?v=2" is checked as "a.pdf".
        val pattern = Pattern.compile("\\.(?:pdf|docx|doc|xlsx|xls|jpg|jpeg|png|webp|gif|bmp|txt)$")
        val matcher = pattern.matcher(url.substringBefore("?"));  //将文本与正则表达式匹配
        if (!matcher.find())
            showToast("暂不支持该文件类型查看")
        else
            WebBrowserActivity.loadUrl(this, url)
    }

    override fun onBackPressed() {
        // Walks back through the page history first; the activity closes only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack()  //返回上个页面
        } else {
            super.onBackPressed()  //退出WebView
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is taken here and consumed while there is history; otherwise it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {  //两者都满足
            mWebView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRetry() {
        // Repeats the presenter request with the parameters filled in onCreate.
        p?.getData(mParam)
    }

    override fun newP(): SaleSubscribeBacklogPresenter = SaleSubscribeBacklogPresenter(this)
    override fun getSuccess(data: DynamicBusinessDetail) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from the container and stopped, with JavaScript off, before
        // destroy frees it.
        findViewById<FrameLayout>(R.id.mContainer).removeAllViews()
        mWebView.stopLoading()
        mWebView.getSettings().setJavaScriptEnabled(false)
        mWebView.clearHistory()
        mWebView.removeAllViews()
        mWebView.destroy()
    }
}
