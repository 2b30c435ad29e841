/*
 * Lets the user capture a card with the camera, or pick one from the album, and sends the image to
 * an OCR web endpoint that returns JSON parsed into a CardBean. Camera shots go through
 * onPictureTaken, which crops and saves the image; album picks arrive in onActivityResult; both
 * paths end in postImgForOcr. On success, cardBean and imagePosition are stored and a sticky
 * ShowNextEvent is posted, after which postImage can be read. On failure, a camera file is deleted
 * and the preview restarts. The camera starts and stops with onResume, onPause and
 * onHiddenChanged.
 */
package com.quadero.module_card_ocr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.google.android.cameraview.CameraImpl
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.checkRxPermission
import com.td.framework.expand.dp2px
import com.td.framework.expand.requestRxPermissions
import com.td.framework.expand.showText
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.FileUtil
import com.quadero.module_card_ocr.event.ShowNextEvent
import com.quadero.module_card_ocr.ui.CornerMarkerMaskView
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.util.FileUtils
import com.galmera.cloud.picture.PictureSelector

import java.io.File

import kotlinx.android.synthetic.main.fragment_card_scan.*

import me.pqpo.smartcameralib.SmartCameraView
import me.pqpo.smartcameralib.SmartScanner

import org.greenrobot.eventbus.EventBus

class CardScanFragment : MvpBaseFragment<Unit>() {
    /**
     * Stays null until an OCR response parses to a non-null object, so postImage must only be
     * called after ShowNextEvent has been posted.
     */
    private var cardBean: CardBean? = null
    /**
     * Local path of the image that produced the current cardBean; it is written only on a
     * successful parse.
     */
    var imagePosition: String? = null
    private var mCameraView: SmartCameraView? = null
    /**
     * Size in pixels of the 311 by 187 dp card frame. It is lazy because context is needed, and
     * initMaskView swaps width and height in landscape.
     */
    private val mCheckBoxWidth by lazy {
        DensityUtils.dp2px(context, 311f)
    }
    private val mCheckBoxHeightby by lazy {
        DensityUtils.dp2px(context, 187f)
    }

    companion object {
        fun newInstance(): CardScanFragment {
            return CardScanFragment()
        }

    }

    /**
     * No presenter is used; the fragment does its own HTTP work.
     */
    override fun newP() = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_scan, container, false)

    }

    /**
     * mCameraView must be assigned before initMaskView and initCameraView, which both go through
     * it with safe calls and would silently do nothing if it were null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCameraView = view.findViewById(R.id.camera_view)
        initMaskView()
        initScannerParams()
        initCameraView()
        initEvent()
    }

    private fun initEvent() {
        // takePicture leads to the onPictureTaken callback registered in initCameraView.
        v_takePhoto.setOnDelayClickListener {
            mCameraView?.takePicture()
        }
        iv_album.setOnDelayClickListener {
            // Both read and write permission must already be granted to open the album directly.
            if (activity!!.checkRxPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && activity!!.checkRxPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                // 已经打开了读写权限

                openAlbum()
            } else {
                // Asks for both permissions at once; the boolean passed to the callback decides
                // whether the selector opens or a refusal message is shown.
                requestRxPermissions(
                    this,
                    *arrayOf<String>(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    if (it) {
                        // Opens a single-image selector whose result comes back to
                        // onActivityResult as PictureConfig.CHOOSE_REQUEST.
                        PictureSelectorHelper.createSinglePictureSelector(this, 1, true)
                    } else {
                        context?.showText("你拒绝了选择相册权限，无法打开相册")
                    }
                }
            }
        }
    }

    /**
     * Returns the stored object itself after setting its srcPath, so repeated calls change the
     * same instance.
     */
    fun postImage(): CardBean {
        return cardBean!!.apply {
            srcPath = imagePosition
        }
    }

    private fun openAlbum() {
        PictureSelectorHelper.createSinglePictureSelector(this, 1, true)
    }

    private fun initCameraView() {
        mCameraView?.smartScanner?.setPreview(false)
        mCameraView?.setOnScanResultListener { content, code, result ->
            false
        }
        mCameraView?.addCallback(object : CameraImpl.Callback() {
            override fun onCameraOpened(camera: CameraImpl?) {
                super.onCameraOpened(camera)
            }

            override fun onCameraClosed(camera: CameraImpl?) {
                super.onCameraClosed(camera)
            }

            override fun onPictureTaken(camera: CameraImpl?, data: ByteArray?) {
                super.onPictureTaken(camera, data)

                // This loading dialog is dismissed either in the failed-crop branch or by the
                // upload listener.
                showLoadingDialog("正在识别,请稍等", true)
                mCameraView?.cropJpegImage(data, object : SmartCameraView.CropCallback {
                    override fun onCropped(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            // saveBitmap returns the saved file's path, and that file's byte
                            // length becomes the size query value.
                            val saveBitmap = FileUtils.saveBitmap(context, bitmap)
                            // isAlbum is false because this file was created here and may be
                            // deleted if recognition fails.
                            postImgForOcr(saveBitmap, File(saveBitmap).length().toString(), false)
                        } else {
                            dismissDialog()
                            // A null crop restarts the preview so the user can try again without
                            // leaving the screen.
                            mCameraView?.start()
                        }
                    }
                })
            }

            override fun onPicturePreview(camera: CameraImpl?, data: ByteArray?) {
                super.onPicturePreview(camera, data)
            }

        })
    }

    private fun postImgForOcr(saveBitmap: String, size: String, isAlbum: Boolean) {
        // The file is uploaded with credentials and options in the query string; size is the byte
        // count as text, for example "48213" for a 48,213-byte file.
        HttpUtils.postFile("${BcrSetting.url}?user=${BcrSetting.user}&pass=${BcrSetting.password}&json=1&lang=15&size=$size",
            null,
            saveBitmap,
            object : HttpUtils.OnPostFinishedListener {
                override fun onPostSuccess(httpResult: String) {
                    dismissDialog()
                    try {
                        // A JSON syntax error is caught below, and a null result is handled like a
                        // failure, so either way the user gets the same retry path.
                        cardBean = Gson().fromJson(httpResult, CardBean::class.java)
                        if (cardBean != null) {
                            imagePosition = saveBitmap
                            // Posted as sticky, so a subscriber that registers later still
                            // receives it.
                            EventBus.getDefault().postSticky(ShowNextEvent(true))
                        } else {
                            // The (String, Boolean) arguments do not match the listener's
                            // onPostFailed(Int, String), so this call resolves to the fragment's
                            // private method.
                            onPostFailed(saveBitmap, isAlbum)
                        }
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        onPostFailed(saveBitmap, isAlbum)
                    }


                }

                override fun onPostFailed(errorCode: Int, description: String) {
                    dismissDialog()
                    onPostFailed(saveBitmap, isAlbum)
                }

            })
    }

    /**
     * Only camera captures are deleted, since album paths point to the user's own pictures. The
     * preview restarts in both cases.
     */
    private fun onPostFailed(saveBitmap: String, isAlbum: Boolean) {
        if (!isAlbum) {
            FileUtil.delete(File(saveBitmap))
        }
        showToast("系统建设中")
        mCameraView?.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    showLoadingDialog("正在识别,请稍等", true)
                    // Only the first entry is used, matching the selector's limit of one image.
                    val localMedia = PictureSelector.obtainMultipleResult(data)[0]
                    val path = localMedia.path
                    val file = File(path)
                    var photoLength: Long = 0

                    // When the path is not an existing file, size is sent as "0" but the upload
                    // still runs.
                    if (file.exists() && file.isFile) {
                        photoLength = file.length()
                    }
                    postImgForOcr(path, photoLength.toString(), true)
                }
            }

        }
    }

    /**
     * These fields are static on SmartScanner, so they affect every scanner in the process;
     * reloadParams applies the new values.
     */
    private fun initScannerParams() {
        SmartScanner.DEBUG = true
        SmartScanner.cannyThreshold1 = 20
        SmartScanner.cannyThreshold2 = 50
        SmartScanner.houghLinesThreshold = 130
        SmartScanner.houghLinesMinLineLength = 80
        SmartScanner.houghLinesMaxLineGap = 10
        SmartScanner.gaussianBlurRadius = 3
        SmartScanner.detectionRatio = 0.1f
        SmartScanner.checkMinLengthRatio = 0.8f
        SmartScanner.maxSize = 300f
        SmartScanner.angleThreshold = 5f
        SmartScanner.reloadParams()
    }

    private fun initMaskView() {
        val maskView = CornerMarkerMaskView(context!!)
        maskView.maskLineColor = ContextCompat.getColor(context!!, R.color.mainColor)
        maskView.setShowScanLine(false)
        maskView.setScanLineGradient(
            ContextCompat.getColor(context!!, R.color.mainColor),
            ContextCompat.getColor(context!!, R.color.transparent)
        )
        maskView.maskLineWidth = 2
        maskView.maskRadius = 0
        maskView.scanSpeed = 6
        maskView.scanGradientSpread = 80
        // Shifts the frame up by 86 dp from where it would otherwise sit.
        maskView.setMaskOffset(0, -maskView.dp2px(86))
        // post runs after layout, when width and height are measured; before that they would read
        // as 0.
        mCameraView?.post {
            val measuredWidth = mCameraView?.width ?: 0
            val measuredHeight = mCameraView?.height ?: 0
            val ivPreview = view!!.findViewById<ImageView>(R.id.ivPreview)

            val layoutParams = ivPreview.layoutParams
            // For a 1080 by 1920 portrait view, 1080 < 1920 gives a wide 311 by 187 dp frame; in
            // landscape the same sizes are swapped.
            if (measuredWidth < measuredHeight) {
                maskView.setMaskSize(mCheckBoxWidth, mCheckBoxHeightby)
                layoutParams.width = mCheckBoxWidth
                layoutParams.height = mCheckBoxHeightby
            } else {
                maskView.setMaskSize(mCheckBoxHeightby, mCheckBoxWidth)
                layoutParams.width = mCheckBoxHeightby
                layoutParams.height = mCheckBoxWidth
            }
        }

        // The mask is attached at once; its size and the preview image's size are set later in the
        // posted block.
        mCameraView?.setMaskView(maskView)
    }

    /**
     *  当这个Fragment对用户隐藏的时候就会调用这个
     * */
    override fun onHiddenChanged(hidden: Boolean) {
        // A hidden fragment stops the camera so it does not keep running behind another fragment.
        if (hidden) {
            mCameraView?.stop()
        } else {
            mCameraView?.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the stop in onPause, so the camera runs only while the fragment is resumed.
        mCameraView?.start()
    }

    override fun onPause() {
        super.onPause()
        mCameraView?.stop()
    }


}
