package com.galmera.cloud.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.T
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.galmera.cloud.merchants.R

/**
 * Shows a web page, an image or (through [DocBrowserActivity]) a document given as the intent
 * data, with the "title" extra as its title. The right button opens the page in the system
 * browser; a subclass may give it another job through [rightClickCallback].
 */
open class WebBrowserActivity : TDBaseActivity() {

    companion object {
        private val DOC_PATTERN = Regex("\\.(pdf|docx|doc|xlsx|xls|pptx|ppt|txt)$", RegexOption.IGNORE_CASE)

        /**
         * Opens url. A non-empty decryptKey means the file name of a document url is AES cipher
         * text: it is decrypted with that key before the file is fetched.
         */
        @JvmStatic
        @JvmOverloads
        fun loadUrl(context: Context, url: String?, title: String? = "", decryptKey: String? = "") {
            if (url.isNullOrEmpty()) {
                T.showToast("url为空")
                return
            }
            var target: String = url
            if (!TextUtils.isEmpty(decryptKey) && isDocument(target)) {
                val index = target.lastIndexOf("/")
                val name = target.substring(index + 1)
                val dot = name.lastIndexOf(".")
                if (dot > 0) {
                    try {
                        target = target.substring(0, index + 1) + AES.decrypt(name.substring(0, dot), decryptKey) + name.substring(dot)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra("title", title ?: "")
            intent.data = Uri.parse(target)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        internal fun isDocument(url: String): Boolean = DOC_PATTERN.containsMatchIn(url.substringBefore("?"))
    }

    private val mWebView by lazy { X5WebView(this) }
    private var mProgressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.data?.toString()
        val title = intent.getStringExtra("title")
        if (url != null && isDocument(url)) {
            // Documents are fetched and handed to a viewer app.
            startActivity(Intent(this, DocBrowserActivity::class.java).putExtra("download_url", url).putExtra("title", title))
            finish()
            return
        }
        setContentView(R.layout.browser_activity_web)
        if (!title.isNullOrEmpty()) setToolBarTitle(title)
        mProgressBar = findViewById(R.id.browser_progress)
        findViewById<TextView>(R.id.browser_right).setOnClickListener { rightClickCallback() }
        findViewById<FrameLayout>(R.id.browser_container).addView(mWebView)
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mProgressBar?.progress = newProgress
                mProgressBar?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                if (title.isNullOrEmpty() && pageTitle != null) setToolBarTitle(pageTitle)
            }
        }
        mWebView.setDownloadListener { downloadUrl, _, _, _, _ ->
            startActivity(Intent(this, DocBrowserActivity::class.java).putExtra("download_url", downloadUrl).putExtra("title", title))
        }
        if (url != null) mWebView.loadUrl(url)
    }

    /**
     * The title bar's right button: opens the page in the system browser.
     */
    protected open fun rightClickCallback() {
        val url = intent.data ?: return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, url))
        } catch (e: Exception) {
            T.showToast("未找到浏览器")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mProgressBar != null && mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        if (mProgressBar != null) {
            (mWebView.parent as? FrameLayout)?.removeView(mWebView)
            mWebView.destroy()
        }
        super.onDestroy()
    }
}
