/*
 * Downloads the file named by the "download_url" extra into cacheDir/doc on a worker thread, then
 * hands it to another app for viewing. onCreate derives the file name and title. download streams
 * the response to disk and posts percent progress to the main thread through mHandler. When the
 * write completes, open builds a content URI and shows a chooser. The volatile mCancelled flag,
 * set in onDestroy, stops the copy loop and keeps posted callbacks from touching a destroyed
 * screen.
 */
package com.galmera.cloud.browser

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Fetches the document of the "download_url" extra into the cache, with progress, and opens it
 * in a viewer app through [BrowserFileProvider].
 */
class DocBrowserActivity : TDBaseActivity() {

    private val mHandler = Handler(Looper.getMainLooper())
    private lateinit var mStateText: TextView
    private lateinit var mProgressBar: ProgressBar
    @Volatile
    private var mCancelled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser_activity_doc)
        mStateText = findViewById(R.id.browser_doc_state)
        mProgressBar = findViewById(R.id.browser_progress)
        findViewById<View>(R.id.browser_right).visibility = View.GONE
        val url = intent.getStringExtra("download_url")
        // The name is the last path segment with the query cut off: "a/b/report.pdf?t=1" gives
        // "report.pdf", and a URL ending in "/" gives an empty name.
        val name = url?.substringBefore("?")?.substringAfterLast("/").orEmpty()
        setToolBarTitle(intent.getStringExtra("title")?.takeIf { it.isNotEmpty() } ?: name)
        if (url.isNullOrEmpty() || name.isEmpty()) {
            mStateText.text = "文件地址错误"
            return
        }
        download(url, File(File(cacheDir, "doc"), name))
    }

    private fun download(url: String, file: File) {
        mStateText.text = "正在下载…"
        Thread {
            try {
                file.parentFile?.mkdirs()
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code}")
                    // contentLength is -1 when the server sends no length; then no progress is
                    // posted and the bar stays where it is.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var read = 0L
                            while (!mCancelled) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                if (total > 0) {
                                    // read * 100 is computed as a Long before dividing: 4096 of
                                    // 8192 bytes gives 50.
                                    val percent = (read * 100 / total).toInt()
                                    mHandler.post { mProgressBar.progress = percent }
                                }
                            }
                        }
                    }
                }
                // Posted only after the streams are closed, so open sees the whole file; the flag
                // check skips it if the screen was destroyed meanwhile.
                mHandler.post { if (!mCancelled) open(file) }
            } catch (e: Exception) {
                mHandler.post { if (!mCancelled) mStateText.text = "下载失败，请重试" }
            }
        }.start()
    }

    private fun open(file: File) {
        mProgressBar.visibility = View.GONE
        mStateText.text = file.name
        // The authority must name a FileProvider that the app declares under this string;
        // otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(Intent.createChooser(intent, file.name))
        } catch (e: Exception) {
            mStateText.text = "未找到可打开此文件的应用"
        }
    }

    override fun onDestroy() {
        mCancelled = true
        super.onDestroy()
    }
}
