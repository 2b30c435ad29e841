/*
 * Base screen for poster sharing: it clears old poster files, lets the subclass build its layout
 * and events, then asks the presenter for poster data and hands the result to fillData. When a
 * subclass calls confirmShare, storage permission is requested, the given view is rendered to an
 * image and sent through the system share chooser. The rendered path is kept in SPUtils, and later
 * calls reuse that image only while it and the fixed screenshot file both exist. Old files are
 * deleted on a background thread at both creation and destruction, and small helpers format lists,
 * sizes, descriptions and a QR code for subclasses.
 */
package com.galmera.cloud.merchants.resource.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.dp2px
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.AppUtil
import com.td.framework.utils.FileUtil
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.param.ResourcePosterShareParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.util.QRCodeUtil
import com.galmera.cloud.merchants.provider.util.ViewUtils
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourcePosterSharePresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourcePosterIndustryCategoryAdapter
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareBitmapInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE

import io.reactivex.disposables.Disposable

import java.io.File

import kotlin.concurrent.thread

abstract class ResourceBasePosterShareActivity : AppMvpBaseActivity<ResourcePosterSharePresenter>(), GetContract.View<ResourcePosterShareBean> {

    /**
     * Last rendered poster, null until the first successful shot in confirmShare.
     */
    private var compressFile: File? = null
    /**
     * Holds the screenshot task so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    //缓存海报路径的键
    private val SHARE_IMG_CACHE = "share_img_cache"
    /**
     * Fixed image path; if this file is missing, confirmShare renders a new poster even when
     * compressFile exists.
     */
    private val screenShotsFile by lazy { File(FileUtil.getImageDownloadDir() + File.separator + "shareImage.png") }
    open val mParam by lazy {
        val tokenInfo = TokenHelper.getTokenInfo()

        // A missing token or managerNo gives 0; otherwise managerNo goes through toLong.
        ResourcePosterShareParam(
                tokenInfo?.managerNo.let {
                    if (it == null) 0L else it.toLong()
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout comes from the subclass through getLayoutId.
        setContentView(inflateView(getLayoutId()))

        //删除旧文件
        deleteFile()

        // initEvent runs before the request starts, so subclass views are set up before fillData
        // can run.
        initEvent()
        showLoading()
        // If the presenter is null, no request is made and the loading state stays.
        p?.getData(mParam)
    }

    override fun newP() = ResourcePosterSharePresenter(this)

    override fun getSuccess(data: ResourcePosterShareBean) {
        // The content state is shown before fillData so the filled views are visible.
        showContent()
        fillData(data)
    }

    /***
     * 填充数据
     */
    abstract fun fillData(data: ResourcePosterShareBean)

    /***
     * 初始化页面
     */
    abstract fun initEvent()

    /***
     * layoutId
     */
    abstract fun getLayoutId(): Int

    override fun onRetry() {
        // mParam is lazy, so a retry sends the same param built on first use.
        p?.getData(mParam)
    }

    /***
     * 确认分享
     */
    protected fun confirmShare(view: View) {
        // Any open dialog is closed before the permission request.
        mDialogHelper.dismissDialog()
        requestStoragePermissions {
            // A new image is needed when the fixed screenshot file or the last rendered file is
            // missing.
            if (!screenShotsFile.exists() || compressFile == null || !compressFile!!.exists()) {
                showLoadingDialog("正在生成海报")
                // On success the loading dialog closes, the new path is shared and then saved
                // under SHARE_IMG_CACHE for later deletion.
                disposable = ViewUtils.shotsImage(view = view,
                        shotSuccess = {
                            mDialogHelper.dismissDialog()
                            compressFile = File(it)
                            //使用系统原生分享
                            tempShareSystem(compressFile!!)
                            SPUtils.put(this, SHARE_IMG_CACHE, it)
                        })
            } else {
                //使用系统原生分享
                tempShareSystem(compressFile!!)
            }
        }
    }

    internal fun tempShareSystem(shareFile: File) {
        // A missing file makes the call do nothing.
        if (!shareFile.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        // From Android N a file URI cannot be handed to other apps, so a FileProvider content URI
        // with authority packageName + ".fileProvider" is used and read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uriForFile = FileProvider.getUriForFile(
                    this,
                    AppUtil.getPackageInfo(this).packageName + ".fileProvider",
                    shareFile)
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile))
        }
        intent.type = "image/*"
        val shareIntent = Intent.createChooser(intent, "分享海报")
        // The base intent is checked; if no app can handle it, nothing is started.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(shareIntent)
        }
    }

    /***
     *  分享海报
     */
    private fun shareActivity(compressFile: File, copyUrl: String) {
        // 设置分享信息
        val shareInfo = ShareInfo(ydType = YD_SHARE_TYPE.IMAGE_SHARE,
                bitmap = ShareBitmapInfo(bitmapFile = compressFile),
                thumb = ShareThumbInfo(thumbFile = compressFile),
                url = copyUrl)
        // 启动自定义分享对话框
        val fragment = YDShareDialogFragment()
        val bundle = Bundle()
        // The share details reach the dialog fragment as a serialized argument under
        // "intent_data_key".
        bundle.putSerializable("intent_data_key", shareInfo)
        fragment.arguments = bundle
        // 设置分享关闭监听
        fragment.show(supportFragmentManager, object : YDShareCancelListener {
            // Cancelling the share dialog also finishes this activity.
            override fun onCancel() {
                fragment.dialog?.dismiss()
                finish()
            }
        })
    }

    /**
     * 删除文件
     */
    private fun deleteFile() {
        // Runs off the main thread; only the files are deleted and the SPUtils entry stays.
        thread {
            FileUtil.delete(screenShotsFile)
            (SPUtils.get(this, SHARE_IMG_CACHE, null) as String?)?.let {
                FileUtil.delete(File(it))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteFile()

        // Disposing stops a pending screenshot callback from sharing after the activity is gone.
        disposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new YDShareHelper handles each result.
        YDShareHelper().initActivityResult(this, requestCode, resultCode, data)
    }

    fun initRecyclerView(recyclerView: RecyclerView, datas: List<String>?) {
        // The list scrolls horizontally.
        val layoutManager = LinearLayoutManager(this@ResourceBasePosterShareActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        val adapter = ResourcePosterIndustryCategoryAdapter(datas)
        recyclerView.adapter = adapter
    }

    fun list2String(lists: List<String>?): String {
        // Items are joined with "、", for example ["a","b","c"] gives "a、b、c"; null or an empty
        // list gives "".
        return if (lists != null) {
            val builder = StringBuilder()
            lists.forEachIndexed { index, s ->
                builder.append(s)
                if (index != lists.size - 1) {
                    builder.append("、")
                }
            }
            builder.toString()
        } else ""
    }

    fun spannableString(text: String, start: Int?, end: Int?): SpannableString? {
        // start and end must not be null; when start <= end the range is shown at half size, for
        // example start 4 and end 5 on "12.5x" shrinks only "x", and start > end returns null.
        if (start!!.compareTo(end!!) <= 0) {
            val sp = SpannableString(text);
            sp.setSpan(RelativeSizeSpan(0.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }
        return null;
    }

    fun createQrCode(content: String) {
        // The subclass layout must contain mQRCodeIv; the code is drawn 56dp square.
        findViewById<ImageView>(R.id.mQRCodeIv)
                .setImageBitmap(QRCodeUtil.createQRCodeBitmap(content, dp2px(56), dp2px(56)))
    }

    fun descFormat(content: String?, prefix: String, unit: String, defaultStr: String): String {
        // For example content "3", prefix "a", unit "b" gives "a3b"; null or "" gives defaultStr.
        return if (content.isNullOrEmpty()) defaultStr else "$prefix$content$unit"
    }
}
