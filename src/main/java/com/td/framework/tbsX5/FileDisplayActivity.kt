/*
 * Reads a document address from the intent, downloads the file on an io thread and shows it on the
 * main thread in a TbsReaderView placed over a status TextView. fetch keeps one copy per file name
 * in the cache folder and writes through a .part file, so only finished downloads are reused. open
 * picks the reader by file extension and falls back to a message when it cannot preview. onDestroy
 * disposes the pending download and stops the reader, both held in fields that onCreate and open
 * set.
 */
package com.td.framework.tbsX5

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.BaseApi
import com.td.framework.expand.getStringDataExtra
import com.td.framework.utils.FileUtil
import com.tencent.smtt.sdk.TbsReaderView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Shows a document (pdf, doc, xls, ...) whose address comes in "intent_data_key": downloads it
 * into the cache folder, then opens it in the X5 reader.
 */
class FileDisplayActivity : TDBaseActivity(), TbsReaderView.ReaderCallback {

    private lateinit var container: FrameLayout
    private lateinit var messageView: TextView
    /**
     * Stays null until open succeeds, so onDestroy stops a reader only when one was added.
     */
    private var readerView: TbsReaderView? = null
    private var download: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        messageView = TextView(this).apply { gravity = Gravity.CENTER }
        container.addView(messageView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(container)
        val url = intent.getStringDataExtra("intent_data_key")
        // With no address no download starts, and download stays null.
        if (url.isEmpty()) {
            messageView.text = "文件地址为空"
            return
        }
        messageView.text = "正在加载文件..."
        // Any exception from fetch, including its HTTP and rename errors, lands in the error
        // branch and shows the failure text.
        download = Flowable.fromCallable { fetch(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ open(it) }, { messageView.text = "文件加载失败" })
    }

    override fun isInitToolBar(): Boolean = false

    /**
     * Downloads [url] into the cache folder (once per file name) and returns the file.
     */
    private fun fetch(url: String): File {
        val file = File(cacheDir, "display_" + FileUtil.extractFileNameFromURL(url))
        // A zero-length file is treated as absent and downloaded again.
        if (file.exists() && file.length() > 0) return file
        // execute() blocks until the response arrives, which is why fetch runs on the io
        // scheduler.
        val response = BaseApi.getInstance().getRetrofit(false, "http://localhost/")
            .create(LoadFileApi::class.java).loadPdfFile(url).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP " + response.code())
        val part = File(cacheDir, file.name + ".part")
        body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        // Renaming only after the copy completes keeps a half-written download from passing the
        // check above.
        if (!part.renameTo(file)) throw IllegalStateException("rename failed: " + file.name)
        return file
    }

    private fun open(file: File) {
        // For display_report.pdf this gives pdf; a name without a dot gives an empty extension.
        val ext = file.name.substringAfterLast('.', "")
        try {
            val reader = TbsReaderView(this, this)
            if (reader.preOpen(ext, false)) {
                // The reader is added after the message view, so it draws over it.
                container.addView(reader, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                reader.openFile(Bundle().apply {
                    putString(TbsReaderView.KEY_FILE_PATH, file.absolutePath)
                    putString(TbsReaderView.KEY_TEMP_PATH, cacheDir.absolutePath)
                })
                readerView = reader
                messageView.text = ""
                return
            }
        } catch (e: Throwable) {
        }
        messageView.text = "无法预览此文件：${file.name}"
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {}

    override fun onDestroy() {
        download?.dispose()
        readerView?.onStop()
        super.onDestroy()
    }
}
