/*
 * Shows a web page in an X5 web view that is built in code and added to a layout container.
 * loadUrl passes the URL and title as intent extras. onCreate calls initView to place the web
 * view, then initData to load the URL and set the toolbar title. Two client objects drive a
 * progress bar from page start to finish. Back walks the web history first, and onDestroy detaches
 * the view and destroys it.
 */
package com.galmera.cloud.merchants.provider.ui.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.merchants.provider.R
import kotlinx.android.synthetic.main.activity_common_web_detail.*

class CommonWebDetailActivity : TDBaseActivity() {

    companion object {
        fun loadUrl(
            url: String,
            title: String,
            context: Context,
        ) {
            val intent = Intent(context, CommonWebDetailActivity::class.java)
            var targetLink = url
            if (!url.startsWith("http")) {
                targetLink = "http://$url"
            }
            intent.putExtra("intent_data_key", targetLink)
            intent.putExtra("intent_data_key2", title)
            context.startActivity(intent)
        }
    }


    // The lazy delegate builds the view on first access in initView, after both clients below have
    // been assigned; an eager build here would run before they are set.
    private val wb: X5WebView by lazy {
        val webView = X5WebView(this@CommonWebDetailActivity)
        val webSetting = webView.settings
        webSetting.defaultTextEncodingName = "utf-8"
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.setSupportZoom(true) // 支持缩放
        webSetting.builtInZoomControls = true // 启用内置缩放装置
        webSetting.javaScriptEnabled = true // 启用JS脚本
        webView.webChromeClient = mWebChromeClient
        webView.webViewClient = mWebViewClient
        if (Build.VERSION.SDK_INT >= 21) {
            // never allow mixed content
            webView.settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            mProgressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            mProgressBar.visibility = View.VISIBLE
        }
    }


    private var mWebChromeClient: WebChromeClient = object : WebChromeClient() {

        // Only calls super, so the page title never replaces the toolbar title.
        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // newProgress runs from 0 to 100 and is used directly as the bar value.
            mProgressBar.progress = newProgress
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_web_detail)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //状态栏暗色
        StatusBarModeUtil.StatusBarLightMode(this)

        initView()
        initData()
    }


    private fun initData() {
        val target = intent.getStringExtra("intent_data_key")
        wb.loadUrl(target)
        val title = intent.getStringExtra("intent_data_key2")
        // Without a title extra the toolbar keeps its current title.
        if (title != null) {
            setToolBarTitle(title)
        }
    }


    private fun initView() {
        // Clears the container so the web view is its only child.
        if (mLayoutContainer.getChildAt(0) != null) {
            mLayoutContainer.removeAllViews()
        }
        mLayoutContainer.addView(wb)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes to the previous page while there is history; with none left, the default
        // handling closes the activity.
        if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wb.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onDestroy() {
        // The view is removed from the container before it is destroyed, and super runs last.
        mLayoutContainer.removeAllViews()
        wb.destroy()
        super.onDestroy()
    }


}
