/*
 * Shows a download recommendation page with a back button and a share button. Tapping share builds
 * a share request around a bundled image and opens a share dialog. The image is decoded once, and
 * on the first share it is also written out as a PNG file. The link sent with the share depends on
 * the app's package name. Cancelling the dialog dismisses its underlying dialog.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment

import androidx.core.content.ContextCompat

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.ViewUtils
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareBitmapInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.user.R
import kotlinx.android.synthetic.main.activity_recommended_download.*

import java.io.File

/**
 * 功能描述：推荐下载页
 **/
class RecommendedDownloadActivity : TDBaseActivity() {

    private var shareDialog: YDShareDialogFragment? = null
    /**
     * Decoded on first use and kept for the life of this activity instance, so the file below and
     * each share request reuse the same bitmap.
     */
    private val imgShareDownloadBitmap by lazy {
        BitmapFactory.decodeResource(resources, R.mipmap.img_share_download)
    }

    /**
     * Runs on the first share only. It writes a millisecond-timestamped PNG into the public
     * Pictures directory, and later shares from this activity instance reuse that file. A new
     * instance of the activity writes another file.
     */
    private val imgShareDownloadFile by lazy {
        val fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(fileDir.absolutePath + File.separator + "${System.currentTimeMillis()}.png")
        ViewUtils.saveImage(imgShareDownloadBitmap, file)
        file
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommended_download)
        initView()
        initEvent()
    }

    private fun initView() {
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.mainColor))
        mImageBack.setOnDelayClickListener { finish() }
    }

    private fun initEvent() {
        mShare.setOnDelayClickListener {
            shareImg()
        }
    }

    //分享图片
    private fun shareImg() {
        // A new dialog is made on every tap and replaces the stored reference, so
        // dismissShareDialog only reaches the latest one.
        shareDialog = YDShareDialogFragment()
        // The link is chosen by exact package name: the uat, develop and release packages each get
        // a fixed host. Any other package builds the link from KeyConstant.REQUEST_URL plus the
        // same download path.
        val imgShareInfo = ShareInfo(
            YD_SHARE_TYPE.URL_SHARE, null,
            ShareBitmapInfo(
                null, imgShareDownloadFile,
                imgShareDownloadBitmap
            ),
            ShareThumbInfo(thumbRes = R.mipmap.icon_share_wx), "智慧资管、在线招商，我推荐易资管",
            "资源、客户、合约、财务一体化管控，是您移动的园区资产管理助手！",
            if (applicationInfo.packageName == "com.galmera.cloud.merchants.uat") "https://uat.download-site.example/power/#/download?userMark=yzg" else if (applicationInfo.packageName == "com.galmera.cloud.merchants.develop") "http://dev.download-site.example/power/#/download?userMark=yzg" else if (applicationInfo.packageName == "com.galmera.cloud.merchants") "https://www.download-site.example/power/#/download?userMark=yzg" else KeyConstant.REQUEST_URL + "power/#/download?userMark=yzg"
        )

        // Arguments are attached before show, so they are already set when the fragment starts.
        // The second entry is a path string naming a platform list JSON file.
        shareDialog?.arguments = Bundle().apply {
            putSerializable("intent_data_key", imgShareInfo)
            putSerializable("intent_data_key2", "share/download_share_platforms.json")
        }
        shareDialog?.show(supportFragmentManager, object : YDShareCancelListener {
            override fun onCancel() {
                dismissShareDialog()
            }
        })
    }

    private fun dismissShareDialog() {
        // Both safe calls make this do nothing if no share has been opened yet or the fragment has
        // no dialog.
        shareDialog?.dialog?.dismiss()
    }
}
