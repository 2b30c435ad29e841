/*
 * Shows the signed-in user's business card and prepares images of it for sharing and saving.
 * onCreate sets the click listeners and calls onRetry, which asks the presenter for the card.
 * getDataSuccess then fills three card views and two QR images and calls screenshotAndUpload. That
 * method captures two layouts after a delay, uploads each file, and calls uploadTwoPicture once
 * both URLs are known. The two screenshot files are shared state: sharing waits until both exist,
 * and onDestroy deletes them.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View

import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.entity.event.WxOptionsResultEvent
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.util.QRCodeUtil
import com.galmera.cloud.merchants.provider.util.UploadCloudStorageUtil
import com.galmera.cloud.merchants.provider.util.ViewUtils
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareBitmapInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.ScreenshotCardBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.BusinessCardParamGet
import com.galmera.cloud.merchants.user.presenter.BusinessCardPresenter
import com.galmera.cloud.merchants.user.view.BusinessCardStyleView

import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.android.synthetic.main.user_activity_business_card.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 名片
 */
class BusinessCardActivity : MvpBaseActivity<BusinessCardPresenter>(), PostAndGetContract.View<BusinessCardBean> {

    /**
     * Set by each successful load; the edit click passes it to the edit screen.
     */
    private var mCardDetail : BusinessCardBean? = null

    private val SHARE_IMG_CACHE = "card_share_img_cache"
    /**
     * Set from the saved capture paths; shareActivity needs both to be non-null, and onDestroy
     * deletes both.
     */
    var mMomentsPictureFile: File? = null
    var mMiniPictureFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(inflateView(R.layout.user_activity_business_card))
        // Listeners are attached before the first load starts.
        addListener()
        onRetry()
    }

    private fun addListener() {
        rlShare.setOnDelayClickListener {
            shareActivity()
        }

        rlSave.setOnDelayClickListener {
            confirmSave(mLayoutCard)
        }

        mLayoutEdit.setOnDelayClickListener {
            //修改名片
            navigationActivityFromPair(this,
                    "/User/EditBusinessCard", "intent_data_key" to mCardDetail!!)
        }

        mTextWechatPreview.setOnDelayClickListener {
            // 小程序预览
            navigationActivityFromPair(this,
                    "/User/WechatCardPreview")
        }
    }

    override fun getDataSuccess(data: BusinessCardBean?) {
        // The flag is set before the same object is given to the three card views below.
        data?.allRefresh = true
        mCardDetail = data

        mLayoutCardStyle.setCardDetail(data)

        mViewMiniProgramCard.setCardDetail(data)

        mLayoutCardStyleScreenshot.setCardDetail(data)

        val qrcodeUrl = "${if(KeyConstant.REQUEST_URL.substringAfter("//")
                    .contains(":".toRegex())) {
                    KeyConstant.REQUEST_URL.substringBeforeLast(":")
                    } else {
                    KeyConstant.REQUEST_URL
                    }}/${
                    if (data?.userId == 40 || mActivity.packageName.contains("gdton")) {
                    "onlinesite-router"
                    } else {
                    "businesscard-router"
                    }
                    }.html?routerType=businessCard&routerData=${data?.userId}&sb=${data?.userId}"

        // Both QR images encode the same URL at 120 dp square, one for the visible card and one
        // for the screenshot layout.
        mImageQr.setImageBitmap(
                QRCodeUtil.createQRCodeBitmap(
                        qrcodeUrl,
                        dp2px(120),
                        dp2px(120)
                ))


        mImageQrScreenshot.setImageBitmap(
                QRCodeUtil.createQRCodeBitmap(qrcodeUrl,
                        dp2px(120),
                        dp2px(120)
                ))

        showContent()

        // Captures start only after the views have received the new data.
        screenshotAndUpload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBusinessCard(event: BusinessCardEvent) {
        // Any BusinessCardEvent reloads the whole card and repeats the capture and upload.
        onRetry()
    }

    val mDisposableList = ArrayList<Disposable>()

    private val mParam by lazy {
        BusinessCardParamGet()
    }

    private fun screenshotAndUpload() {

        // Capture jobs from an earlier load are disposed, so a reload does not leave old captures
        // running.
        recycleDisposables()

        // The map and counter are shared by both upload callbacks; whichever success brings the
        // count to 2 calls uploadTwoPicture, so the post happens only after both uploads succeed.
        val map = HashMap<String, String>()
        val count = AtomicInteger(0)
        // 小程序长截图上传
        val miniProgramFile = File(FileUtil.getImageDownloadDir(), "mini_${System.currentTimeMillis()}" + ".png")
        // Both captures are posted on mLayoutCardStyle with the same 1000 ms delay.
        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).postDelayed({
            mDisposableList.add(
                    ViewUtils.shotsImage(mLayoutMiniProgramCard, miniProgramFile) {
                        // The callback receives the saved path, which sharing later uses as the
                        // mini program image.
                        mMiniPictureFile = File(it)


                        // The upload name is the part of the path after the last '/', or
                        // "cardShareImage.png" when there is no file.
                        UploadCloudStorageUtil(this).upload(
                                mMiniPictureFile?.absolutePath?.substringAfterLast('/') ?: "cardShareImage.png",
                                mMiniPictureFile?.absolutePath ?: "",
                                { url, _ ->

                                    map["mini_program"] = url
                                    count.addAndGet(1)
                                    if (count.get() == 2) {
                                        uploadTwoPicture(map)
                                    }
                                },
                                {
                                    // On failure the local file is deleted and the counter is not
                                    // raised.
                                    miniProgramFile.delete()
                                    L.e("截屏上传到云存储失败")
                                }
                        )
                    }
            )
        }, 1000)

        // 朋友圈长截图上传
        val momentsFile = File(FileUtil.getImageDownloadDir(), "moments_${System.currentTimeMillis()}" + ".png")

        findViewById<BusinessCardStyleView>(R.id.mLayoutCardStyle).postDelayed({
            // The second capture uses the screenshot layout that also feeds the moments share and
            // the save action.
            mDisposableList.add(ViewUtils.shotsImage(mLayoutCardScreenshot, momentsFile) {
                mMomentsPictureFile = File(it)

                UploadCloudStorageUtil(this).upload(
                        mMomentsPictureFile?.absolutePath?.substringAfterLast('/') ?: "cardShareImage.png",
                        mMomentsPictureFile?.absolutePath ?: "",
                        { url, _ ->

                            map["moments"] = url
                            count.addAndGet(1)
                            if (count.get() == 2) {
                                uploadTwoPicture(map)
                            }
                        },
                        {
                            momentsFile.delete()

                            L.e("截屏上传到云存储失败")
                        }
                )


            })
        }, 1000)
    }

    override fun onRetry() {
        showLoading()
        // The user id comes from the stored token, or -1 when there is none.
        p?.getData(BusinessCardParamGet().apply {
            userId = TokenHelper.getTokenInfo()?.userid ?: -1

        })
    }

    internal fun uploadTwoPicture(map: HashMap<String, String>) {
        p?.postData(ScreenshotCardBean().apply {
            id = mCardDetail?.id
            // Order is fixed as moments URL, then mini program URL, joined by a comma, e.g.
            // "u1,u2".
            styleImg = "${map["moments"]},${map["mini_program"]}"
        })
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String?) {
        L.e(msg)
    }

    override fun postDataSuccess() {
        L.d("上传截图成功")
    }

    override fun newP(): BusinessCardPresenter? {

        return BusinessCardPresenter(this)
    }

    /**
     * 保存图片到本地
     */
    private fun confirmSave(view: View) {
        // The loading dialog stays up until the capture callback runs.
        showLoadingDialog("生成图片中")

        // The image goes to the public Pictures folder, named by the current time in milliseconds.
        val rootFile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
        val fileName = "${rootFile.absolutePath}${File.separator}${System.currentTimeMillis()}.png"
        val file = File(fileName)
        // The captured view is always mLayoutCardScreenshot, whatever view is passed in.
        mDisposableList.add(ViewUtils.shotsImage(mLayoutCardScreenshot, file) {
            dismissDialog()
            // A media scanner broadcast makes the new file appear in the gallery.
            mActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            T.showToast("已保存到系统相册")
        })

    }


    /**
     * 分享
     */
    @SuppressLint("CheckResult")
    private fun shareActivity() {

            // Sharing does nothing until both screenshot files have been set.
            if (null == mMomentsPictureFile || null == mMiniPictureFile)
                return

            // Without a token no dialog is shown.
            TokenHelper.getTokenInfo()?.let {  tokenData ->

                showLoadingDialog("")

                // The config check result is written to the global flag before the share dialog
                // opens.
                p?.checkConfigStatus(tokenData.userid){ isOk ->
                    dismissDialog()

                    if(isOk){
                        MerchantsConstant.USER_MINI_PROGRAM_CONFIG = true
                    }else{

                        MerchantsConstant.USER_MINI_PROGRAM_CONFIG = false

                    }

                    // The moments picture serves as both the shared image and its thumbnail.
                    val shareInfo = ShareInfo(
                            YD_SHARE_TYPE.IMAGE_SHARE,
                            bitmap = ShareBitmapInfo(bitmapFile = mMomentsPictureFile),
                            thumb = ShareThumbInfo(thumbFile = mMomentsPictureFile),
                            title = ""
                    )
                    val fragment = YDShareDialogFragment()
                    fragment.arguments = Bundle().apply {
                        putSerializable("intent_data_key", shareInfo)
                        // The platform list path and the mini program picture are passed as extra
                        // arguments next to the share info.
                        putSerializable("intent_data_key2", "share/card_share_platforms.json")
                        putSerializable("intent_data_key3", mMiniPictureFile)
                    }
                    fragment.show(supportFragmentManager, object : YDShareCancelListener {
                        // Cancelling only dismisses the fragment's dialog.
                        override fun onCancel() {
                            fragment.dialog?.dismiss()
                        }
                    })
                }
            }

    }

    override fun onDestroy() {
        super.onDestroy()

        //回收disposable
        recycleDisposables()
        mMiniPictureFile?.delete()
        mMomentsPictureFile?.delete()
    }

    private fun recycleDisposables() {
        mDisposableList.forEach {
            // Only jobs that are still active are disposed; the list itself keeps its entries.
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxShareResultCallback(event: WxOptionsResultEvent) {
        // The share dialog is looked up by the "base_bottom_dialog" tag and closed if it is
        // showing.
        val fragment = supportFragmentManager.findFragmentByTag("base_bottom_dialog") as? YDShareDialogFragment
        fragment?.dialog?.dismiss()
    }

}
