/*
 * Hosts a scanning screen that holds either a card-scanning fragment or a QR-code capture fragment
 * in one frame. Startup order matters: the camera permission is requested first; once granted, the
 * card fragment is placed; then the device camera is probed, and only if that probe succeeds are
 * the tab and back listeners attached, otherwise the activity finishes. Tab clicks swap the two
 * fragments and keep the tab highlight in step. EventBus events drive the rest: ShowNextEvent
 * opens the result route with the page type, customer id and the card fragment's image, and
 * CloseCircuitEvent closes the screen. A decoded QR code opens the scan-login route instead.
 */
package com.quadero.module_card_ocr

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.forEach

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.requestRxPermissions
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.quadero.module_card_ocr.event.CloseCircuitEvent
import com.quadero.module_card_ocr.event.ShowNextEvent
import com.quadero.module_card_ocr.zxing.CodeUtils
import com.quadero.module_card_ocr.zxing.view.CaptureFragment
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.global.ScanningPageCode

import kotlinx.android.synthetic.main.activity_scan.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 扫描页
 */
class ScanActivity : TDBaseActivity() {
    /**
     * Falls back to DEFAULT_PAGE when the caller passed no page type.
     */
    private val mCurrentPageType: Int by lazy {
        intent.getIntExtra("intent_data_key", ScanningPageCode.DEFAULT_PAGE)
    }
    /**
     * Missing extra becomes an empty string, so later navigation never passes null.
     */
    private val mCustomerId: String by lazy {
        intent.getStringExtra("intent_data_key2") ?: ""
    }
    /**
     * Lazy, so the same card fragment instance is reused on every tab switch and for the image
     * read in onNextStep.
     */
    private val mCardScanFragment: CardScanFragment by lazy {
        CardScanFragment.newInstance()
    }
    /**
     * Built once; the callbacks are attached here so they stay in place every time this instance
     * is swapped back in.
     */
    private val mCaptureFragment: CaptureFragment by lazy {
        CaptureFragment.newInstance().apply {
            setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {
                override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
                    this@ScanActivity.onAnalyzeSuccess(result)
                }

                override fun onAnalyzeFailed() {
                    // A failed decode only shows a toast; the screen stays open so the user can
                    // try again.
                    showToast(R.string.parse_qr_failure)
                }

            })
            // Camera start errors are only logged here and do not close the screen.
            setCameraInitCallBack { e ->
                L.e("CameraInitCallBack: ", e?.localizedMessage)
            }
        }
    }

    /**
     * Besides returning false to hide the toolbar, this also sets pan-on-keyboard and a
     * translucent status bar with dark text, so these take effect whenever the base class calls
     * it.
     */
    override fun isInitToolBar(): Boolean {// 不显示头部导航条
        // 键盘弹出时平移界面
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)// 设置状态栏深色字体,如果沉浸式显示，就要加上这个，

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        initPermission()
    }

    private fun initPermission() {
        requestRxPermissions(Manifest.permission.CAMERA) { isGranted ->
            if (isGranted) {
                showScanContent()

                // 检查设备是否有可用的摄像头
                if (hasCameraSupport() && checkCameraEnable()) {
                    addListener()
                } else {
                    showToast("当前设备无摄像头或不可用")
                    finish()
                }
            } else {
                showToast(getString(R.string.please_open_camera_premission))
                // Hides the bottom tabs before finishing, so they do not show while the activity
                // closes.
                mLayoutBottomSelect.visibility = View.GONE
                finish()
            }
        }
    }

    private fun showScanContent() {
        val transaction = supportFragmentManager.beginTransaction()
        // The bottom tabs depend on the page type being ALL_PAGE; the card tab is marked selected
        // to match the card fragment placed below.
        mLayoutBottomSelect.visibilityOrGone(mCurrentPageType == ScanningPageCode.ALL_PAGE) {
            setChildSelected(mLayoutScanVisitingCard, true)
            setChildSelected(mLayoutScanQr, false)
        }
        transaction.replace(R.id.mFrameLayout, mCardScanFragment, "card_scan")
        transaction.commit()
    }

    private fun addListener() {
        mLayoutScanVisitingCard.setOnDelayClickListener { onChangeViewListener(it) }
        mLayoutScanQr.setOnDelayClickListener { onChangeViewListener(it) }

        mImageBack.setOnDelayClickListener { finish() }
    }

    /**
     * Uses replace rather than add, so only one fragment sits in the frame at a time; the
     * highlight goes to the clicked tab and is cleared from the other.
     */
    private var onChangeViewListener: (View) -> Unit = { v ->
        val transaction = supportFragmentManager.beginTransaction()
        when (v.id) {
            R.id.mLayoutScanVisitingCard -> {
                transaction.replace(R.id.mFrameLayout, mCardScanFragment, "card_scan")

                setChildSelected(v, true)
                setChildSelected(mLayoutScanQr, false)
            }
            R.id.mLayoutScanQr -> {
                transaction.replace(R.id.mFrameLayout, mCaptureFragment, "general_scan")

                setChildSelected(v, true)
                setChildSelected(mLayoutScanVisitingCard, false)
            }
        }
        transaction.commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextStep(event: ShowNextEvent) {
        // The result page gets the same page type and customer id this screen received, plus the
        // image taken from the card fragment at the moment the event arrives.
        navigationActivityFromPair("/CardOCR/result",
            "intent_data_key" to mCurrentPageType,
            "intent_data_key2" to mCustomerId,
            "intent_data_key3" to mCardScanFragment.postImage(),
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCircuit(event: CloseCircuitEvent) {
        finish()
    }

    fun onAnalyzeSuccess(result: String) { // 解析二维码成功
        // The decoded text is passed on unchanged, and this screen finishes so Back does not
        // return to the scanner.
        navigationActivityFromPair("/entrance/ScanLogin", "intent_data_key" to result,)
        finish()
    }

    /**
     * Recurses through ViewGroups and sets isSelected only on leaf views. The groups themselves
     * keep their old state.
     */
    private fun setChildSelected(view: View, isSelect: Boolean) {
        if (view is ViewGroup) {
            view.forEach { child -> setChildSelected(child, isSelect) }
        } else {
            view.isSelected = isSelect
        }
    }

    private fun hasCameraSupport(): Boolean {
        val pm = App.newInstance().packageManager
        // Either a back or a front camera is enough to pass this check.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
    }

    // 判断当前设备是否有摄像头可用
    private fun checkCameraEnable(): Boolean {
        var camera: Camera? = null
        return try {
            camera = Camera.open()
            // Camera.open() with no index returns null when there is no back-facing camera, so
            // each index is then tried until one opens.
            if (camera == null && Build.VERSION.SDK_INT >= 9) { // 尝试逐个打开摄像头
                val numberOfCameras = Camera.getNumberOfCameras()
                for (i in 0 until numberOfCameras) {
                    Log.d(TAG, "Trying to open camera with new open($i)")
                    var opened = false
                    try {
                        camera = Camera.open(i)
                        opened = true
                    } catch (re: RuntimeException) {
                        Log.e(TAG, "Camera #${i}failed to open: " + re.localizedMessage)
                    }
                    if (opened) {
                        break
                    }
                }
            }

            // If no camera could be opened, the !! throws. The catch below turns that into false.
            val params = camera!!.parameters
            // 预览尺寸为空时视为不可用
            val available = params.supportedPreviewSizes != null
            Log.d(TAG, "startPreview")
            available
        } catch (e: Exception) {
            Log.e(TAG, "Camera is not available (in use or does not exist): " + e.localizedMessage)
            false
        } finally {
            // Releases the camera in every case, so this probe does not keep it open for the
            // scanning fragments.
            camera?.release()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
