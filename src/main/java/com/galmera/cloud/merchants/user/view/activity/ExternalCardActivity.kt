/*
 * Shows the signed-in user's external business card and lets them add or remove a card photo, save
 * the card as an image, or share it to WeChat as a mini program message. initData asks the
 * presenter for the card; getDataSuccess stores it in cardInfo and redraws through initView,
 * setHeaderContent and showShareContentUI. Photo uploads, photo deletion and returns from the edit
 * screen all end by calling initData again, so the screen always redraws from fresh server data.
 * Saving and sharing render a view to a PNG through ViewUtils.shotsImage, and the running job is
 * kept in disposable so a new shot or onDestroy can cancel it. The three TYPE_ constants pick
 * which view is filled and which parts are visible in each of these flows.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.config.PictureConfig
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.loadImageByFile
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.app.App
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.FileUtil
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.WXMiniProgramParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.util.ColorUtils
import com.galmera.cloud.merchants.provider.util.FileUtils
import com.galmera.cloud.merchants.provider.util.ViewUtils
import com.galmera.cloud.merchants.provider.util.YDCalendarUtil
import com.galmera.cloud.merchants.share.resource.YDShareDialogFragment
import com.galmera.cloud.merchants.share.resource.helper.ShareBitmapInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareInfo
import com.galmera.cloud.merchants.share.resource.helper.ShareThumbInfo
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YDShareHelper
import com.galmera.cloud.merchants.share.resource.helper.YDShareInterceptListener
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_MEDIA
import com.galmera.cloud.merchants.share.resource.helper.YD_SHARE_TYPE
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.ExternalCardAdapter
import com.galmera.cloud.merchants.user.entity.bean.ExternalCardInfoBean
import com.galmera.cloud.merchants.user.entity.param.ExternalCardEditInfoParamGet
import com.galmera.cloud.merchants.user.presenter.ExternalCardEditInfoPresenter
import com.galmera.cloud.picture.PictureSelector

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.personal_activity_external_card.*

import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import java.util.Date

class ExternalCardActivity : AppMvpBaseActivity<ExternalCardEditInfoPresenter>(),
    PostAndGetContract.View<ExternalCardInfoBean> {

    /**
     * Set to rootCard in onCreate; setHeaderContent fills this view for every mode except
     * TYPE_SAVE_IMAGE.
     */
    private var defaultContentView: View? = null
    /**
     * A fresh copy of the card layout is inflated by showPreviewDialog each time the card is
     * saved; it is the view filled in TYPE_SAVE_IMAGE mode and the one captured when the card has
     * no photo.
     */
    var saveContentView: View? = null
    /**
     * Holds the current screenshot job; each new shot disposes the previous one first, and
     * onDestroy disposes whatever is left.
     */
    var disposable: Disposable? = null
    /**
     * The save preview dialog; safeCheckDialog closes it before a new one is shown, after a save
     * finishes and on destroy.
     */
    private var dialog: Dialog? = null

    private val externalCardAdapter by lazy {
        ExternalCardAdapter()
    }

    /**
     * Folder that holds the share screenshot; showShareDialog creates it when needed.
     */
    private val screenShotsFile by lazy {
        File(
            FileUtil.getInnerSDCardPath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS
        )
    }
    /**
     * Folder for saved cards; createTempSavePath creates it on first use.
     */
    private val screenShotsFileV1 by lazy {
        File(
            Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + Environment.DIRECTORY_SCREENSHOTS
        )
    }
    /**
     * Fixed file name, so every share shot overwrites the previous one; it is deleted on create
     * and on destroy so no stale image is left behind.
     */
    val shareImageFile by lazy {
        File(
            screenShotsFile, "share_external_card.png"
        )
    }
    /**
     * Absolute path of the most recent saved card, filled by createTempSavePath and shown in the
     * toast after saving.
     */
    var screenShotsFileV1Path: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_external_card))
        // Must be set before initData, because setHeaderContent reads it once the card arrives.
        defaultContentView = rootCard
        initEvent()
        // Removes a share image left behind by an earlier run.
        deleteShareImageFile()
        mHeadIconBottomDarkIv.visibilityOrGone(false)
        mHeadIconBottomCameraIv.visibilityOrGone(false)
        initData()
    }

    /**
     * Shows the loading state and asks the presenter for the card; the answer comes back through
     * getDataSuccess or getDataFail.
     */
    fun initData() {
        showLoading()
        p?.getData(mParamGet)
    }


    override fun newP() = ExternalCardEditInfoPresenter(this)

    /**
     * A failed load shows the retry view, so the user decides when to request again.
     */
    override fun getDataFail() {
        showRetry()
    }

    /**
     * A null body is treated like a failure. cardInfo must be assigned before initView, since
     * every view helper reads it.
     */
    override fun getDataSuccess(responseData: ExternalCardInfoBean?) {
        if (responseData == null)
            showRetry()
        else {
            cardInfo = responseData
            showContent()
            initView()
        }

    }

    /**
     * Resends the same request as initData, using the shared mParamGet.
     */
    override fun onRetry() {
        super.onRetry()
        p?.getData(mParamGet)
    }

    override fun onDestroy() {
        // The preview dialog is closed before super.onDestroy, so its window goes away while the
        // activity still exists.
        safeCheckDialog()
        super.onDestroy()
        disposable?.dispose()
        deleteShareImageFile()
    }

    private fun deleteShareImageFile() {
        if (shareImageFile.exists()) {
            shareImageFile.delete()
        }
    }

    /**
     * Handles three cases. A successful pick under PictureConfig.CHOOSE_REQUEST shows and uploads
     * the first selected image. A result that is not RESULT_OK for request 2017, the code used to
     * open ExternalCardEditInfoActivity, reloads the card. Every other result is passed to
     * YDShareHelper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 图片选择返回
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Uses the compressed file of the first item in the result, so only one image is
                // taken even when the list holds more.
                addImagePath = PictureSelector.obtainMultipleResult(data)[0].compressPath
                controlImage(true, addImagePath)
                mAddPhotoIv.visibilityOrGone(true)
                mDeletePhotoIv.visibilityOrGone(true)
                uploadImageServer(addImagePath)
                return
            }
        } else if (requestCode == 2017) {
            // 名片编辑页返回
            initData()
            return
        }
        YDShareHelper().initActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Path of the last picked image, kept so the upload below and controlImage use the same file.
     */
    private var addImagePath: String? = null

    /**
     * Once the presenter upload finishes, its message is shown as a toast and the card is reloaded
     * so the photo URL comes from the server.
     */
    private fun uploadImageServer(addImagePath: String?) {
        p?.uploadSelectImage(File(addImagePath)) {
            showToast(it)
            initData()
        }
    }

    /**
     * Draws the normal on-screen card: the add-photo placeholder first, then today's date, the
     * header fields and the photo area in TYPE_SHOW_IMAGE mode.
     */
    private fun initView() {
        controlImage(false)
        setEmptyImageContentDate()
        setHeaderContent(TYPE_SHOW_IMAGE)
        showShareContentUI(TYPE_SHOW_IMAGE)
    }

    /**
     * Fills the date on the empty-photo area from the device clock: the day of the month, then the
     * month abbreviation and the year, such as 5 and the month abbreviation plus 2024.
     */
    private fun setEmptyImageContentDate() {
        val calendar = Calendar.getInstance()
        tvDay.text = calendar[Calendar.DAY_OF_MONTH].toString()
        tvYearMonth.text = "${YDCalendarUtil.getMonthAbbreviation()} ${calendar[Calendar.YEAR]}"
    }

    /**
     * Shows the parts that fit the mode and whether a photo exists. With no photoRemark, show mode
     * shows rlAddImage while share mode shows rlShareEmptyImage instead; with a photo, both
     * placeholders are hidden and the image and its add and delete icons are shown. The title row
     * appears only in share mode, and spaceView only outside it.
     */
    fun showShareContentUI(showType: Int) {
        val isShareImage = showType == TYPE_SHARE_IMAGE

        spaceView.visibilityOrGone(!isShareImage)
        rlCardTitle.visibilityOrGone(isShareImage)
        mAddPhotoIv.visibilityOrGone(cardInfo.photoRemark.isNullOrEmpty().not())
        mDeletePhotoIv.visibilityOrGone(cardInfo.photoRemark.isNullOrEmpty().not())
        mShareImg.loadImage(cardInfo.photoRemark)
        mShareImg.visibilityOrGone(cardInfo.photoRemark.isNullOrEmpty().not())
        rlAddImage.visibilityOrGone(cardInfo.photoRemark.isNullOrEmpty() && !isShareImage)
        rlShareEmptyImage.visibilityOrGone(cardInfo.photoRemark.isNullOrEmpty() && isShareImage)
    }


    /**
     * Share, save and the add-photo placeholder all check checkUserInfo first: when it is true
     * they show the edit prompt instead of doing their action. The add and delete icons act with
     * no check.
     */
    private fun initEvent() {
        rlShare.setDelayOnClickListener {
            if (checkUserInfo()) showEditDialog() else shareNativeMiniProgram()
        }
        rlSave.setDelayOnClickListener {
            if (checkUserInfo()) showEditDialog() else saveExternalCard()
        }

        mAddPhotoIv.setDelayOnClickListener {
            selectImage()
        }
        mDeletePhotoIv.setOnDelayClickListener {
            deleteImage()
        }
        rlAddImage.setOnDelayClickListener {
            if (checkUserInfo()) showEditDialog() else selectImage()
        }
        // Opens the editor with request code 2017, which onActivityResult uses to reload the card.
        mCardEditTv.setOnDelayClickListener {
            AnkoInternals.internalStartActivityForResult(
                this,
                ExternalCardEditInfoActivity::class.java,
                2017,
                arrayOf()
            )
            JumpAnimUtils.jumpTo(this)
        }
    }

    private fun selectImage() {
        PictureSelectorHelper.createSinglePictureSelector(
            this,
            1,
            true
        )
    }

    /**
     * The photo views are hidden as soon as the user confirms, before the server call, and the
     * card is reloaded when the presenter reports the delete.
     */
    private fun deleteImage() {

        showDeleteConfirmDialog(
            message = "确定要删除该图片吗？",
            confirmText = "删除",
            cancelText = "取消",
            onDialogConfirmListener = {
                //delete
                mShareImg.visibilityOrGone(false)
                rlAddImage.visibilityOrGone(true)
                mAddPhotoIv.visibilityOrGone(false)
                mDeletePhotoIv.visibilityOrGone(false)
                p?.deleteUpdateImage {
                    initData()
                }
            })

    }


    /**
     * Asks for storage permission, shows the preview dialog, then waits for the dialog view's
     * first layout pass before taking the screenshot, because an unmeasured view cannot be drawn.
     * With no photo the dialog view is captured; with a photo rootCard is captured instead.
     */
    private fun saveExternalCard() {
        //截屏
        dismissDialog()
        requestStoragePermissions {
            showPreviewDialog()
            val shotView = if (cardInfo.photoRemark.isNullOrEmpty()) saveContentView else rootCard
            saveContentView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //UI绘制完成
                    showLoadingDialog("正在处理")
                    disposable = ViewUtils.shotsImage(
                        shotView!!,
                        createTempSavePath()
                    ) {
                        // The title row was shown only for this shot by showPreviewDialog, so it
                        // is hidden again here.
                        if (cardInfo.photoRemark.isNullOrEmpty().not())
                            rlCardTitle.visibilityOrGone(false)
                        dismissDialog()
                        safeCheckDialog()
                        // The saved file is announced to the media scanner so it appears in the
                        // gallery.
                        notifyShotsFile(it)
                        T.showToast("名片已保存到:" + screenShotsFileV1Path)
                    }

                    //避免重复回调
                    saveContentView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Sends a media scanner broadcast for the file so gallery apps can list the new image.
     */
    fun notifyShotsFile(filePath: String) {
        val imageUri: Uri = Uri.fromFile(File(filePath))
        val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanFileIntent.setData(imageUri)
        sendBroadcast(scanFileIntent)
    }

    fun safeCheckDialog() {
        if (dialog?.isShowing == true)
            dialog?.dismiss()
    }

    /**
     * Replaces any open preview with a new dialog built from a freshly inflated card layout filled
     * in TYPE_SAVE_IMAGE mode. The dialog can't be closed by back or by tapping outside; it is
     * closed in code once the save finishes.
     */
    fun showPreviewDialog() {
        safeCheckDialog()
        saveContentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_save_extral_card_info, null)
        cardInfo.photoRemark?.let {
            saveContentView?.findViewById<ImageView>(R.id.mShareImg)?.loadImage(it)
        }
        setHeaderContent(TYPE_SAVE_IMAGE)
        dialog = CommAlertDialog.Builder(this)
            .setContentView(saveContentView)
            .setCancelable(false)//点返回键,点空白区域
            .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
        dialog?.show()
        //全局图片可见性不影响截屏,这里手动控制
        if (cardInfo.photoRemark.isNullOrEmpty().not())
            rlCardTitle.visibilityOrGone(true)
    }

    /**
     * Each call builds a new name from the current time in milliseconds, so saves don't overwrite
     * one another, and records its path for the success toast.
     */
    fun createTempSavePath(): File {
        if (!screenShotsFileV1.exists()) {
            screenShotsFileV1.mkdirs()
        }
        val file = File(screenShotsFileV1, "external_card_${Date().time}.png")
        screenShotsFileV1Path = file.absolutePath
        return file
    }


    /**
     * A null isFill counts as false.
     */
    private fun checkUserInfo() = cardInfo.isFill ?: false

    /**
     * Its confirm button opens the editor with the same request code 2017 as mCardEditTv, so
     * returning reloads the card.
     */
    private fun showEditDialog() {
        showConfirmDialog(
            title = "提示", message = "请先编辑您的名片信息~",
            confirmText = "编辑",
            cancelText = "关闭",
            onDialogConfirmListener = {
                AnkoInternals.internalStartActivityForResult(
                    this,
                    ExternalCardEditInfoActivity::class.java,
                    2017,
                    arrayOf()
                )
                JumpAnimUtils.jumpTo(this)
            })
    }

    private fun showShareDialog() {
        //主动创建目录
        if (!shareImageFile.exists())
            shareImageFile.parentFile.mkdirs()

        val shareFragment = YDShareDialogFragment()
        val info = ShareInfo(
            ydType = YD_SHARE_TYPE.IMAGE_SHARE, bitmap = ShareBitmapInfo(),
            thumb = ShareThumbInfo()
        )
        shareFragment.arguments = Bundle().apply {
            putSerializable("intent_data_key", info)
        }
        shareFragment.show(supportFragmentManager,
            object : YDShareCancelListener {
                override fun onCancel() {
                    shareFragment.dialog?.dismiss()
                }
            },
            object : YDShareInterceptListener {
                override fun onShareIntercept(
                    installed: Boolean,
                    media: YD_SHARE_MEDIA,
                    info: ShareInfo,
                    insideHandle: () -> Unit
                ): Boolean {
                    disposable?.dispose()
                    showShareContentUI(TYPE_SHARE_IMAGE)
                    setHeaderContent(TYPE_SHARE_IMAGE)
                    disposable = ViewUtils.shotsImage(rootCard, shareImageFile) {
                        showShareContentUI(TYPE_SHOW_IMAGE)
                        setHeaderContent(TYPE_SHOW_IMAGE)
                        info?.bitmap = ShareBitmapInfo(bitmapFile = shareImageFile)
                        info?.thumb =ShareThumbInfo(thumbPath =it)
                        insideHandle.invoke()
                    }

                    return true
                }

            })
    }

    /**
     * 微信原生app
     */
    private fun shareNativeMiniProgram() {
        disposable?.dispose()
        showLoadingDialog("正在生成截图")
        disposable = ViewUtils.shotsImage(rootCard, shareImageFile, true) {
            // The callback receives the screenshot path as it; the loading dialog is closed before
            // the bitmap work begins.
            mDialogHelper.dismissDialog()
            val context =App.newInstance()

            val helloCard = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_hello_card)
            val bitmap = FileInputStream(File(it)).use { stream -> BitmapFactory.decodeStream(stream) }
            val merged = ViewUtils.mergeBitmap(helloCard, bitmap)
            // The non-null assertion means a null crop result throws here.
            val cropped = ViewUtils.cropBitmap(merged)!!
            val param = WXMiniProgramParam()
            val miniProgramObject = WXMiniProgramObject().apply {
                webpageUrl = param.webpageUrl // 兼容低版本的网页
                path = param.path // 小程序页面路径
                miniprogramType = param.miniprogramType// 小程序版本
                userName = param.getProtoId(TokenHelper.getTokenInfo()?.companyId)// 小程序原始id
            }
            val msg = WXMediaMessage(miniProgramObject).apply {
                title = param.title
                thumbData = FileUtils.bmpToByteArray(cropped, 32)
            }
            // The decoded screenshot is no longer needed once the thumbnail bytes exist; merged
            // and cropped are left to the garbage collector.
            bitmap.recycle()
            val req = SendMessageToWX.Req().apply {
                // The current time is used as the transaction string for this request.
                transaction = System.currentTimeMillis().toString()
                message = msg
                scene = SendMessageToWX.Req.WXSceneSession
            }
            val result = WXAPIFactory.createWXAPI(
                this,
                param.getAppIdByCompanyId(TokenHelper.getTokenInfo()?.companyId)
            ).sendReq(req)
            // sendReq returning false is reported as the app not being installed.
            if (result.not()) {
                showToast("未安装该软件")
            }
        }
    }

    private fun shareMiniProgram() {
        //先上传文件,然后生成临时路径
        disposable?.dispose()
        showLoadingDialog("正在生成截图")
        disposable = ViewUtils.shotsImage(rootCard, shareImageFile, true) {
            p?.uploadImage(File(it)) { path ->
                val param = WXMiniProgramParam()
                val umMin = UMMin(param.webpageUrl)
                umMin.setThumb(UMImage(this, path))
                umMin.setTitle(param.title)
                umMin.setPath(param.path)
                umMin.setUserName(param.getAppIdByCompanyId(TokenHelper.getTokenInfo()?.companyId))
                ShareAction(
                    this@ExternalCardActivity
                ).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener).share()
                mDialogHelper.dismissDialog()

            }
        }
    }

    var shareListener = object : UMShareListener {
        override fun onStart(p0: SHARE_MEDIA?) {
        }

        override fun onResult(p0: SHARE_MEDIA?) {

        }

        override fun onCancel(p0: SHARE_MEDIA?) {
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            if (p1?.message?.contains("2008") == true) {
                showToast("未安装该应用")
            } else {
                showToast("分享失败")
            }
        }


    }

    /**
     * Switches between the photo and the add placeholder, which are always shown opposite each
     * other; when a path is given, the image is loaded from that local file instead of a URL.
     */
    private fun controlImage(showImage: Boolean, imagePath: String? = null) {
        mShareImg.visibilityOrGone(showImage)
        rlAddImage.visibilityOrGone(showImage.not())
        imagePath?.let { mShareImg.loadImageByFile(it) }
    }

    /**
     * Fills one copy of the card: saveContentView for TYPE_SAVE_IMAGE and defaultContentView for
     * the other modes, with nothing done if that view is null. Background and text colour both
     * come from cardBackground through the adapter, the avatar placeholder depends on isMan, and
     * each field's visibility comes from getCardInfoOpenState with its own key.
     */
    fun setHeaderContent(showType: Int) {
        val showDialog = showType == TYPE_SAVE_IMAGE
        val contentView = if (showDialog) saveContentView else defaultContentView
        contentView?.findViewById<ConstraintLayout>(R.id.ll_card_info)
            ?.setBackgroundResource(externalCardAdapter.covertCardInfoBg(cardInfo.cardBackground))
        contentView?.findViewById<ImageView>(R.id.mHeaderIv)?.loadRoundImage(
            if (cardInfo.isMan()) R.mipmap.icon_merchant_default_header else R.mipmap.icon_merchant_woman_default_head,
            cardInfo.img
        )
        contentView?.findViewById<TextView>(R.id.mTextName)
            ?.setDefaultText(cardInfo.name?.trim())
        contentView?.findViewById<TextView>(R.id.mTextName)?.updateHeaderItem(externalCardAdapter.getCardInfoOpenState("name",cardInfo))
        // A blank phone stays blank through setDefaultText; any other number gets the prefix, so
        // 12345 is shown as +86 12345.
        contentView?.findViewById<TextView>(R.id.mTextCardPhone)?.setDefaultText(if (cardInfo.phone.isNullOrBlank()) cardInfo.phone else "+86 "+cardInfo.phone)
        contentView?.findViewById<TextView>(R.id.mTextCardPhone)?.updateHeaderItem(externalCardAdapter.getCardInfoOpenState("mobile",cardInfo))

        contentView?.findViewById<TextView>(R.id.mTextCompanyName)
            ?.setDefaultText(cardInfo.companyName)
        contentView?.findViewById<TextView>(R.id.mTextCompanyName)?.updateHeaderItem(externalCardAdapter.getCardInfoOpenState("company",cardInfo))

        contentView?.findViewById<TextView>(R.id.mTextCardEmail)
            ?.setDefaultText(cardInfo.email)
        contentView?.findViewById<TextView>(R.id.mTextCardEmail)?.updateHeaderItem(externalCardAdapter.getCardInfoOpenState("email",cardInfo))
        contentView?.findViewById<TextView>(R.id.mTextPosition)
            ?.setDefaultText(cardInfo.title)
        contentView?.findViewById<TextView>(R.id.mTextPosition)?.updateHeaderItem(externalCardAdapter.getCardInfoOpenState("position",cardInfo))
        contentView?.findViewById<TextView>(R.id.mTextCardAddress)
            ?.setDefaultText(cardInfo.address)
        contentView?.findViewById<TextView>(R.id.mTextCardAddress)?.updateHeaderItem(externalCardAdapter.getCardInfoOpenState("address",cardInfo))
        // Company name and address use the same colour at 60% alpha, and the other fields use the
        // full colour.
        val textColor =Color.parseColor(externalCardAdapter.covertCardInfoTextColor(cardInfo.cardBackground))
        val disAbleTextColor =
         ColorUtils.getColorWithAlpha(0.6f, textColor)
        contentView?.findViewById<TextView>(R.id.mTextName)?.setTextColor(textColor)
        contentView?.findViewById<TextView>(R.id.mTextCompanyName)?.setTextColor(disAbleTextColor)
        contentView?.findViewById<TextView>(R.id.mTextPosition)?.setTextColor(textColor)
        contentView?.findViewById<TextView>(R.id.mTextCardPhone)?.setTextColor(textColor)
        contentView?.findViewById<TextView>(R.id.mTextCardEmail)?.setTextColor(textColor)
        contentView?.findViewById<TextView>(R.id.mTextCardAddress)?.setTextColor(disAbleTextColor)
    }

    /**
     * The same parameter object is sent by initData and onRetry.
     */
    private val mParamGet by lazy { ExternalCardEditInfoParamGet() }
    /**
     * Assigned only in getDataSuccess; initView and the helpers it calls run after that
     * assignment.
     */
    lateinit var cardInfo: ExternalCardInfoBean

    /**
     * Uses INVISIBLE rather than GONE, so a hidden field keeps its space and the card layout does
     * not shift.
     */
    private fun View.updateHeaderItem(state: Boolean) {
        visibility = if (state) View.VISIBLE else View.INVISIBLE
    }

    private fun getFormatMobile(phoneNumber: String?): String {
        val buffer = StringBuffer()
        phoneNumber?.toCharArray()?.forEachIndexed { index, char ->
            buffer.append(char)
            if (index == 2 || index == 6) {
                buffer.append(" ")
            }
        }
        return buffer.toString()
    }

    /**
     * Shows null, empty and whitespace-only values as an empty string.
     */
    private fun TextView.setDefaultText(str: String?) {
        this.text = if (str.isNullOrBlank()) "" else str
    }


    override fun postDataFail(msg: String?) {

    }

    override fun postDataSuccess() {

    }


    /**
     * Display modes passed to showShareContentUI and setHeaderContent: share hides the
     * placeholders' add controls and shows the title, save fills the dialog copy, and show is the
     * normal on-screen card.
     */
    companion object {
        const val TYPE_SHARE_IMAGE = 0
        const val TYPE_SAVE_IMAGE = 1
        const val TYPE_SHOW_IMAGE = 2
    }


}
