/*
 * Loads a generated collection notice as a PDF, shows it in a pager, and lets the user download
 * and share it. initData picks an operation and template id from the intent's ui type and tab,
 * then asks the presenter for the document. loadPdf builds the URL and creates a
 * RemotePDFViewPager, whose DownloadFile.Listener callbacks attach the pager or report a failure.
 * The confirm button downloads the same URL again through FileDownloader and hands the saved file
 * to a share intent, so it only works once pdfUrl has been filled.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.AppUtil
import com.td.framework.utils.L
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_RENT_NOTICE
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_COLLECT
import com.galmera.cloud.merchants.entity.bean.MULTIPLEX_URGING_SALE_NOTICE
import com.galmera.cloud.merchants.entity.bean.UrgingRentCollectDetailsBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.UrgingRentTextPdfPresenter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.toMd5
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil

import java.io.File

/**
 *
 * @ClassName:      UrgingCollectionPdfActivity
 * @Description:     催收PDF页面
 */
class UrgingCollectionPdfActivity : AppMvpBaseActivity<UrgingRentTextPdfPresenter>(), GetContract.View<UrgingRentCollectDetailsBean>, DownloadFile.Listener {
    /**
     * The intent extras are read lazily on first use, so they reflect the intent the activity was
     * started with.
     */
    private val businessId: String? by lazy { intent.getStringExtra("intent_data_key") }
    private val uiType: Int by lazy { intent.getIntExtra("intent_data_key2", -1) }
    private val noticeNowPaymentDeadline: String? by lazy { intent.getStringExtra("intent_data_key3") }
    /**
     * Stays empty until loadPdf runs from the presenter callback, and the confirm button checks
     * this before downloading.
     */
    private var pdfUrl: String = ""
    private val billTab: Int by lazy { intent.getIntExtra("billTab", 0) }
    /**
     * This is assigned only in loadPdf, and onSuccess reads it; that callback comes from the pager
     * created there.
     */
    private lateinit var remotePDFViewPager: RemotePDFViewPager
    private var remotePDFViewPagerAdapter: PDFPagerAdapter? = null

    override fun newP(): UrgingRentTextPdfPresenter {
        return UrgingRentTextPdfPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        setContentView(inflateView(R.layout.activity_urging_collection_pdf))
        // FileDownloader has to be set up before downloadAndShare calls getImpl.
        FileDownloader.setup(this)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.mTextSure).setOnDelayClickListener {
            // An empty URL means the presenter has not yet delivered the document, so a toast is
            // shown instead of a download.
            if (pdfUrl.isNotEmpty()) {
                downloadAndShare(pdfUrl)
            } else {
                showToast("文件错误")
            }
        }
    }

    private fun downloadAndShare(pdfUrl: String) {
        var urlSegments = pdfUrl.split("/")
        // The saved name comes from the last URL segment run through toMd5 with the current
        // millis, plus ".pdf", under FileDownloader's default root; for ".../docs/a.pdf" the
        // segment is "a.pdf".
        val savePath = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + (urlSegments[urlSegments.size - 1]).toMd5(System.currentTimeMillis().toString()) + ".pdf"
        showLoadingDialog("下载文件中...")
        FileDownloader.getImpl().create(pdfUrl).setPath(savePath).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                L.i("等待，已经进入下载队列")
            }

            override fun connected(task: BaseDownloadTask, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                L.i("已经连接上")
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                L.i("下载进度回调  totalBytes:$totalBytes   soFarBytes:$soFarBytes")
            }

            override fun blockComplete(task: BaseDownloadTask) {
                L.i("在完成前同步调用该方法，此时已经下载完成")
            }

            override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {
                L.i("重试之前把将要重试是第几次回调回来")
            }

            override fun completed(task: BaseDownloadTask) {
                L.i("完成整个下载过程")
                dismissDialog()
                // The loading dialog opened above closes here, and the finished file at task.path
                // goes straight to sharing.
                sharePdf(File(task.path))
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                L.i("暂停下载")
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                L.e("下载出现错误" + e.message)
                dismissDialog()
                // The error path also closes the dialog, so the user is never left on a spinner
                // after a failed download.
                showToast("文件下载失败：" + e.message)
            }

            override fun warn(task: BaseDownloadTask) {
                L.i("在下载队列中(正在等待/正在下载)已经存在相同下载连接与相同存储路径的任务")
            }
        }).start()
    }

    /**
     * 分享PDF文件
     */
    private fun sharePdf(file: File) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, AppUtil.getPackageInfo(this).packageName + ".fileProvider", file)
        val intent = Intent(Intent.ACTION_SEND)
        // Assigning flags replaces any earlier ones, and the read grant lets the receiving app
        // open the content URI; NEW_TASK is added afterwards with addFlags.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "application/pdf"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun initData() {
        // This dialog is closed by the pager's onSuccess or onFailure callback.
        showLoadingDialog("加载中...")
        var operation: String = ""
        var messageId: String = ""
        // operation and message template depend on the ui type and, for bills, the selected tab
        when (uiType) {
            MULTIPLEX_URGING_SALE_NOTICE -> {
                operation = "6"
                messageId = "13"
            }
            MULTIPLEX_URGING_SALE_COLLECT -> {
                operation = "6"
                messageId = "14"
            }
            MULTIPLEX_URGING_RENT_NOTICE -> {
                operation = "2"
                // For a rent notice, the first bill tab (0) uses template "4" and any other tab
                // uses "39", both with operation "2".
                messageId = if (billTab == 0) {
                    "4"
                } else {
                    "39"
                }
            }
            MULTIPLEX_URGING_RENT_COLLECT -> {
                operation = "3"
                messageId = if (billTab == 0) {
                    "9"
                } else {
                    "10"
                }
            }
        }
        // A null businessId or deadline becomes the string "null" through toString, and nothing is
        // requested if the presenter is null.
        p?.searchModelAndPrint(businessId.toString(), noticeNowPaymentDeadline.toString(), operation, messageId) {
            loadPdf(it)
        }
    }

    private fun loadPdf(url: UrgingRentCollectDetailsBean) {
        // The prefix and key are joined with no separator, so the prefix must already end where
        // the key begins.
        pdfUrl = url.urlPrefix + url.uploadKey
        L.i("pdfUrl:$pdfUrl")
        // Constructing the pager starts the remote download, and the results come back to this
        // activity's DownloadFile.Listener methods.
        remotePDFViewPager = RemotePDFViewPager(this, pdfUrl, this)
    }


    override fun onProgressUpdate(progress: Int, total: Int) {
    }

    override fun onFailure(e: Exception?) {
        L.e("下载出现错误" + e?.message)
        dismissDialog()
        showToast("文件下载失败：" + e?.message)

    }

    override fun onSuccess(url: String?, destinationPath: String?) {
        // The adapter opens the file by the name taken from the URL, not by destinationPath.
        remotePDFViewPagerAdapter = PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url))
        remotePDFViewPager.adapter = remotePDFViewPagerAdapter
        val pdfViewPagerLayout = findViewById<FrameLayout>(R.id.PDFViewPagerLayout)
        // The pager is added to the layout only after a successful download, so nothing is shown
        // before then.
        pdfViewPagerLayout.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dismissDialog()
    }

    /**
     * The document arrives through the lambda passed in initData, so this contract callback does
     * nothing.
     */
    override fun getSuccess(data: UrgingRentCollectDetailsBean) {

    }

    override fun onDestroy() {
        // Closing the adapter releases the open PDF, and pauseAll stops every FileDownloader task,
        // including a share download still in progress.
        remotePDFViewPagerAdapter?.close()
        FileDownloader.getImpl().pauseAll()
        super.onDestroy()
    }
}
